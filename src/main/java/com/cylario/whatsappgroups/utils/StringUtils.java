package com.cylario.whatsappgroups.utils;

public class StringUtils {

    public static boolean isNotBlank(String value) {
        return value != null && value.trim().length() > 0;
    }

    /**
     * A usable value: not null and not blank.
     */
    public static boolean isValid(String value) {
        return isNotBlank(value);
    }

    /**
     * The server sends flags as "true" or "1"; either counts as true, in any case.
     */
    public static boolean isStringBooleanTrue(String value) {
        return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
    }
}
