/*
 * Shared constants: keys for passing values between screens, and request codes that tell
 * permission results apart. Interface fields are implicitly public static final.
 */
package com.cylario.whatsappgroups.models;

public interface Request {

    String EXTRA_PARAM_ID = "id";
    String EXTRA_PARAM_NAME = "name";
    String EXTRA_PARAM_IMAGE_URL = "image_url";
    String EXTRA_PARAM_KAHANI_DATA = "kahani_data";

    /**
     * Each code must stay distinct so a permission result can be matched back to the request that
     * started it.
     */
    int REQUEST_CAMERA_PERMISSION = 3;
    int REQUEST_GPS_PERMISSION = 4;
    int REQUEST_GALLERY_PERMISSION = 5;
    int REQUEST_PHONE_STATE_PERMISSION = 6;
    int REQUEST_VIDEO_PERMISSION = 7;
    int REQUEST_GET_ACCOUNTS = 22121;
}
