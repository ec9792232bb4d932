package com.cylario.whatsappgroups.responsies;

/**
 * The answer to NetworkApiClient.getGroupLinkData; only its status and message are read.
 */
public class GroupInfoResponse extends BaseResponse {
}
