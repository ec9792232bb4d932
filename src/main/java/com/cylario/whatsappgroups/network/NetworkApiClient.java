/*
 * Builds Retrofit clients and exposes one static method per backend call, each returning a Call
 * that has not yet run. Every method creates a new OkHttp client with body logging, a Retrofit
 * instance with a Gson converter and a GetApi proxy, so nothing is shared between calls. The
 * caller must execute or enqueue the returned Call. Responses are parsed by Gson into the response
 * types declared in GetApi. Most calls go to the main base URL, but the latest-group list can also
 * be fetched from two other base URLs with the same endpoint.
 */
package com.cylario.whatsappgroups.network;

import com.cylario.whatsappgroups.responsies.BaseResponse;
import com.cylario.whatsappgroups.responsies.GroupDataResponse;
import com.cylario.whatsappgroups.responsies.GroupInfoResponse;
import com.cylario.whatsappgroups.responsies.LinkListResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class NetworkApiClient {

    public static Retrofit getRestAdapter() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At BODY level, OkHttp logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okClient = new OkHttpClient
                .Builder()
                .addInterceptor(logging)
                .build();

        // GsonConverterFactory turns JSON response bodies into the Call's declared type, such as
        // GroupDataResponse.
        return new Retrofit.Builder()
                .baseUrl(HttpContants.BASE_URL_PRODUCTION)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * This works the same way as getRestAdapter but with a base URL from the caller; Retrofit
     * throws IllegalArgumentException if baseUrl does not end in "/".
     */
    public static Retrofit getRestAdapterWithUrl(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okClient = new OkHttpClient
                .Builder()
                .addInterceptor(logging)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Call<GroupDataResponse> getWhatsAppGroupType(String id) {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        // Only the Call is built here; no request is sent until the caller executes or enqueues
        // it.
        return getApi.getWhatsAppGroupType(id);
    }

    public static Call<GroupDataResponse> getLatestWhatsAppGroup(String id, String offset) {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        return getApi.getLatestWhatsAppGroup(id, offset);
    }

    public static Call<GroupDataResponse> getLatestWhatsAppGroupBiggBoss(String id, String offset) {
        // This uses the same endpoint and fields as getLatestWhatsAppGroup; only the base URL
        // differs.
        GetApi getApi = getRestAdapterWithUrl(HttpContants.BASE_URL_PRODUCTION_BIGGBOSS).create(GetApi.class);
        return getApi.getLatestWhatsAppGroup(id, offset);
    }

    public static Call<GroupDataResponse> getLatestWhatsAppGroupViniks(String id, String offset) {
        GetApi getApi = getRestAdapterWithUrl(HttpContants.BASE_URL_PRODUCTION_VINIKS).create(GetApi.class);
        return getApi.getLatestWhatsAppGroup(id, offset);
    }

    /**
     * group_type_id and offset are sent as the form fields "group_type_id" and "offset".
     */
    public static Call<GroupDataResponse> getGroupData(String group_type_id, String offset) {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        return getApi.getGroupData(group_type_id, offset);
    }

    /**
     * The server's reply is parsed as BaseResponse instead of a group list.
     */
    public static Call<BaseResponse> addWhatsAppGroup(String group_type, String group_url) {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        return getApi.addWhatsAppGroup(group_type, group_url);
    }

    public static Call<GroupInfoResponse> getGroupLinkData(String group_type, String link) {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        return getApi.getGroupLinkData(group_type, link);
    }

    public interface GetApi {
        @FormUrlEncoded
        @POST(HttpContants.GET_WHATSAPP_GROUP_TYPE)
        Call<GroupDataResponse> getWhatsAppGroupType(@Field(HttpContants.ID) String id);

        @FormUrlEncoded
        @POST(HttpContants.GET_LATEST_WHATSAPP_GROUP)
        Call<GroupDataResponse> getLatestWhatsAppGroup(@Field(HttpContants.ID) String id, @Field(HttpContants.OFFSET) String offset);

        @FormUrlEncoded
        @POST(HttpContants.GET_GROUP_DATA)
        Call<GroupDataResponse> getGroupData(@Field(HttpContants.GROUP_TYPE_ID) String group_type_id, @Field(HttpContants.OFFSET) String offset);

        @FormUrlEncoded
        @POST(HttpContants.ADD_WHATSAPP_GROUP)
        Call<BaseResponse> addWhatsAppGroup(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.GROUP_URL) String group_url);

        @FormUrlEncoded
        @POST(HttpContants.GET_LINK_DATA)
        Call<GroupInfoResponse> getGroupLinkData(@Field(HttpContants.GROUP_TYPE) String group_type, @Field(HttpContants.LINK) String link);

        /**
         * This is the only GET request: it takes no fields and sends no body.
         */
        @GET(HttpContants.GET_GOOGLE_APP_LINK)
        Call<LinkListResponse> getGoogleAppLink();
    }

    /**
     * Like the other wrappers, this builds a new client, but it calls the parameterless GET
     * endpoint on the main base URL.
     */
    public static Call<LinkListResponse> getGoogleAppLink() {
        GetApi getApi = getRestAdapter().create(GetApi.class);
        return getApi.getGoogleAppLink();
    }

}
