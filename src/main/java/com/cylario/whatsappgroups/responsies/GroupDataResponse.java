/*
 * A server answer that carries a list of groups; Gson fills data from the JSON array, and status
 * and pagination come from BaseResponse.
 */
package com.cylario.whatsappgroups.responsies;

import com.cylario.whatsappgroups.models.GroupData;

import java.util.List;

public class GroupDataResponse extends BaseResponse {

    public List<GroupData> data;

    public List<GroupData> getData() {
        return data;
    }
}
