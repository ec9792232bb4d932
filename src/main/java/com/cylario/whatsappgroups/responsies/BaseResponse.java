/*
 * Plain holder for a status, message, check code, app version strings and paging strings, with
 * getters and setters. The two success checks compare status case-insensitively against fixed
 * strings. The iOS and Android accessors reach into the nested AppVersion object rather than
 * holding their own values.
 */
package com.cylario.whatsappgroups.responsies;

public class BaseResponse {

    public String status;
    public String message;
    public Integer check;

    public Integer getCheck() {
        return check;
    }

    public void setCheck(Integer check) {
        this.check = check;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String string) {
        this.status = string;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String string) {
        this.message = string;
    }

    /**
     * Case-insensitive, so "success" and "SUCCESS" both give true; status must be non-null because
     * equalsIgnoreCase is called on it.
     */
    public boolean getIsSuccess() {
        return status.equalsIgnoreCase("Success");
    }

    /**
     * Same check against the string "1", and status must likewise be non-null.
     */
    public boolean getIsSuccessOne() {
        return status.equalsIgnoreCase("1");
    }

    public AppVersion app_version;

    public AppVersion getApp_version() {
        return app_version;
    }

    public void setApp_version(AppVersion app_version) {
        this.app_version = app_version;
    }

    /**
     * These four accessors go through app_version, so it must be set first; the setters change
     * that object in place instead of creating one.
     */
    public String getIos() {
        return app_version.ios;
    }

    public void setIos(String ios) {
        this.app_version.ios = ios;
    }

    public String getAndroid() {
        return app_version.android;
    }

    public void setAndroid(String android) {
        this.app_version.android = android;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing BaseResponse.
     */
    public class AppVersion {
        public String ios;
        public String android;
    }

    public Pagination pagination;

    /**
     * Paging values are kept as strings, and pagination has no accessors.
     */
    public class Pagination {
        public String offset;
        public String next;
        public String previous;
    }


}
