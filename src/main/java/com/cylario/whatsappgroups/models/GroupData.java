/*
 * Gson model for one group record returned by the backend. Each field is filled from the JSON key
 * named in its @SerializedName. Two getters interpret raw strings through StringUtils instead of
 * returning them as they are: the background URL is turned into null when not valid, and the
 * "change" flag is read as a boolean.
 */
package com.cylario.whatsappgroups.models;

import com.cylario.whatsappgroups.utils.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupData {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("group_type_id")
    @Expose
    private String groupTypeId;

    @SerializedName("group_type")
    @Expose
    private String groupType;

    @SerializedName("group_name")
    @Expose
    private String groupName;

    @SerializedName("group_url")
    @Expose
    private String groupUrl;

    /**
     * This field is filled from the JSON key "url", not "group_url", which goes to groupUrl.
     */
    @SerializedName("url")
    @Expose
    private String bg_url;

    @SerializedName("group_icon_url")
    @Expose
    private String groupIconUrl;

    @SerializedName("invite")
    @Expose
    private String invite;

    /**
     * The raw "change" value has no getter or setter of its own, so it is only read through
     * isUrlChanged.
     */
    @SerializedName("change")
    @Expose
    private String change;

    /**
     * No args constructor for use in serialization
     *
     */
    public GroupData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupTypeId() {
        return groupTypeId;
    }

    public void setGroupTypeId(String groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getBg_url() {
        // Callers get null instead of the raw value whenever StringUtils.isValid rejects it, so
        // they only need a null check.
        if (StringUtils.isValid(bg_url))
            return bg_url;
        return null;
    }

    public boolean isUrlChanged() {
        // The string is converted by StringUtils.isStringBooleanTrue, so a missing (null) value
        // depends on how that method treats null.
        return StringUtils.isStringBooleanTrue(change);
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getGroupIconUrl() {
        return groupIconUrl;
    }

    public void setGroupIconUrl(String groupIconUrl) {
        this.groupIconUrl = groupIconUrl;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }
}
