/*
 * Wraps android.util.Log so that each method writes only when Configuration.IS_PRODUCTION_RELEASE
 * is false and the message passes StringUtils.isNotBlank; otherwise the call does nothing. t adds
 * a minutes:seconds.millis stamp, which can be used for rough timing between calls.
 */
package com.cylario.whatsappgroups.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * The pattern has no hour, so stamps repeat every hour; for example, 1:02:03.004 prints as
     * "02:03.004".
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");

    public static void t(String key, String logMessage) {
        // The empty branch means production builds drop the message, and the flag is checked
        // before blankness.
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.i(key, logMessage + " === time: " + sdf.format(new Date(System.currentTimeMillis())));
    }

    public static void i(String key, String logMessage) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.i(key, logMessage);
    }

    public static void d(String key, String logMessage) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.d(key, logMessage);
    }

    public static void e(String key, String logMessage) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.e(key, logMessage);
    }

    /**
     * The throwable goes to Log.e along with the message, but a blank message skips the whole
     * call, so the stack trace is not logged either.
     */
    public static void e(String key, String logMessage, Throwable throwable) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.e(key, logMessage, throwable);
    }

    /**
     * Verbose level, with the same production and blank-message gates as the other methods.
     */
    public static void v(String key, String logMessage) {
        if (Configuration.IS_PRODUCTION_RELEASE) {

        } else if (StringUtils.isNotBlank(logMessage))
            Log.v(key, logMessage);
    }
}
