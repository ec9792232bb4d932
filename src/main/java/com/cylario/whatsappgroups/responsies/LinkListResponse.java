package com.cylario.whatsappgroups.responsies;

/**
 * The answer to NetworkApiClient.getGoogleAppLink; only its status and message are read.
 */
public class LinkListResponse extends BaseResponse {
}
