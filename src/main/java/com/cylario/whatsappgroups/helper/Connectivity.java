/*
 * Reads the device's active network from the system connectivity service and answers simple
 * questions about it: whether it is connected at all, whether it is Wi-Fi or mobile, and whether
 * it counts as fast. Each check calls getNetworkInfo again, so no state is kept between calls and
 * each answer reflects the network at that moment. The fast check passes the network's type and
 * subtype to isConnectionFast. That method maps Wi-Fi and a fixed set of mobile radio technologies
 * to a yes or no answer and logs a speed label on the way.
 */
package com.cylario.whatsappgroups.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cylario.whatsappgroups.utils.LogUtils;

public class Connectivity {

    /**
     * Get the network info
     * @param context
     * @return NetworkInfo data
     */
    public static NetworkInfo getNetworkInfo(Context context){
        // getActiveNetworkInfo returns null when there is no default network, so every caller
        // below checks for null before using the result.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Check if there is any connectivity
     * @param context
     * @return true if connected
     */
    public static boolean isConnected(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // This is true only when a network exists and is fully connected, so a network that is
        // still connecting counts as not connected.
        return (info != null && info.isConnected());
    }

    /**
     * Check if there is any connectivity to a Wifi network
     * @param context
     * @return true if connected to the WIFI
     */
    public static boolean isConnectedWifi(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // The type is compared only after the connected check, so a connected mobile network
        // returns false here.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check if there is any connectivity to a mobile network
     * @param context
     * @return true if connected to the mobile data
     */
    public static boolean isConnectedMobile(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // This is the same pattern as the Wi-Fi check, but it matches TYPE_MOBILE, so Wi-Fi
        // connections return false.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Check if there is fast connectivity
     * @param context
     * @return true if connected over a fast connection
     */
    public static boolean isConnectedFast(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // Short-circuit evaluation means isConnectionFast is never reached with a null info, and a
        // disconnected network is never rated.
        return (info != null && info.isConnected() && Connectivity.isConnectionFast(info.getType(),info.getSubtype()));
    }


    /**
     * Check if the connection is fast
     * @param type
     * @param subType
     * @return true if the connection is fast data connection
     */
    public static boolean isConnectionFast(int type, int subType){
        // isFast starts false, so any type other than Wi-Fi or mobile (for example an ethernet
        // type) skips both branches and returns false.
        boolean isFast = false;
        String strNetworkSpeed = "";
        // Wi-Fi is rated fast no matter what subtype is passed.
        if(type==ConnectivityManager.TYPE_WIFI){
            strNetworkSpeed = " on WIFI";
            LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
            isFast = true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            LogUtils.d("Internet Speed ","Network speed is MOBILE ");
            // The subtype is the mobile radio technology, and each case picks a log label and the
            // answer. For example, mobile with NETWORK_TYPE_LTE returns true, while
            // NETWORK_TYPE_EDGE or NETWORK_TYPE_GPRS returns false.
            switch(subType){
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    strNetworkSpeed = " 50-100 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = false;
                    break;

                case TelephonyManager.NETWORK_TYPE_CDMA:
                    strNetworkSpeed = " 14-64 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = false;
                    break;

                case TelephonyManager.NETWORK_TYPE_EDGE:
                    strNetworkSpeed = " 50-100 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = false;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    strNetworkSpeed = " 400-1000 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    strNetworkSpeed = " 600-1400 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_GPRS:
                    strNetworkSpeed = " 100 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = false;
                    break;

                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    strNetworkSpeed = " 2-14 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_HSPA:
                    strNetworkSpeed = " 700-1700 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    strNetworkSpeed = " 1-23 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_IDEN:
                    strNetworkSpeed = " 25 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = false;
                    break;

                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    strNetworkSpeed = " 1-2 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    strNetworkSpeed = " 5 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    strNetworkSpeed = " 10-20 Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkSpeed = " 10+ Mbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                    strNetworkSpeed = " 400-7000 kbps";
                    LogUtils.d("Internet Speed ","Network speed is "+strNetworkSpeed);
                    isFast = true;
                    break;

                // Any subtype not listed, including unknown or newer technologies, is rated not
                // fast and logs no speed label.
                default:
                    isFast = false;
                    break;

            }
        }
        return isFast;
    }
}
