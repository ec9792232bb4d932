package com.cylario.whatsappgroups.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Shows only minutes, seconds and milliseconds, so stamps repeat every hour: 2 min 5.3 s past
     * the hour prints "02:05.300".
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");

    /**
     * Appends a timestamp to the message; blank messages are dropped, as in every method here.
     */
    public static void t(String key, String logMeassge) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.i(key, logMeassge + " === time: " + sdf.format(new Date(System.currentTimeMillis())));
    }

    public static void i(String key, String logMeassge) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.i(key, logMeassge);
    }

    public static void d(String key, String logMeassge) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.d(key, logMeassge);
    }

    public static void e(String key, String logMeassge) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.e(key, logMeassge);
    }

    /**
     * A blank message also drops the throwable, so no stack trace is logged.
     */
    public static void e(String key, String logMeassge, Throwable throwable) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.e(key, logMeassge, throwable);
    }

    public static void v(String key, String logMeassge) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMeassge))
            Log.v(key, logMeassge);
    }
}
