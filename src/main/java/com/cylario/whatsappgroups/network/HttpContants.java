/*
 * Holds the endpoint paths, base URLs and form field names used to build the backend requests.
 */
package com.cylario.whatsappgroups.network;

public class HttpContants {
    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL, which
     * ends in "/".
     */
    public static final String GET_WHATSAPP_GROUP_TYPE = "NewGroupController/get_group_type";
    public static final String GET_LATEST_WHATSAPP_GROUP = "NewGroupController/get_latest_add_groups";
    public static final String GET_GROUP_DATA = "NewGroupController/get_group_url";
    public static final String ADD_WHATSAPP_GROUP = "NewGroupController/add_whatsUp_group";
    public static final String GET_LINK_DATA = "NewGroupController/get_link_data";
    public static final String GET_GOOGLE_APP_LINK = "NewGroupController/getLink";

    // Each base URL may be pointed elsewhere (the backend replacement of stubs/) by a system property of its name.
    public static final String BASE_URL_PRODUCTION = System.getProperty("BASE_URL_PRODUCTION", "http://api-main.groups-backend.example/whatsup_group/index.php/");
    /**
     * Each base URL is read once when the class loads, so changing the property afterwards has no
     * effect.
     */
    public static final String BASE_URL_PRODUCTION_BIGGBOSS = System.getProperty("BASE_URL_PRODUCTION_BIGGBOSS", "http://api-second.groups-backend.example/whatsup_group/index.php/");
    public static final String BASE_URL_PRODUCTION_VINIKS = System.getProperty("BASE_URL_PRODUCTION_VINIKS", "http://api-third.groups-backend.example/whatsup_group/index.php/");

    /**
     * These are form field names sent in request bodies; they must match the parameter names the
     * server reads.
     */
    public static final String ID = "id";
    public static final String GROUP_TYPE_ID = "group_type_id";
    public static final String GROUP_TYPE = "group_type";
    public static final String OFFSET = "offset";

    public static final String GROUP_URL = "group_url";
    public static final String LINK = "link";
}
