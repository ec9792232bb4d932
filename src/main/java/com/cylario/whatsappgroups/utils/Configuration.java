/*
 * Shared constants: a date-only display pattern, a server pattern with 24-hour time, a production
 * flag that LogUtils reads, and 22 fixed category labels.
 */
package com.cylario.whatsappgroups.utils;

public class Configuration {
    public static final String DISPLAY_DATE_FORMAT = "dd-MM-yyyy";
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Not final, so changing it at runtime turns LogUtils output on or off from its next call.
     */
    public static boolean IS_PRODUCTION_RELEASE = true;

    /**
     * The array reference is final, but any caller can still replace its elements.
     */
    public static final String[] groupList = {  "Adult's","Business & Finance", "Audios & Videos", "Buy & Sale", "Dating & Love", "Image & Photography", "Fitness & Health & Yoga", "Pets & Animals", "Art & Design","New Friends", "Funny", "Education & School", "Entertainments", "Food & Drinks", "News & Politics", "Sports", "Spiritual", "Community", "Place & Travels", "Science & Tech", "Medical", "Other" };

}
