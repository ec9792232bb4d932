/*
 * Stores and reads integer values in one private preference file named by USER_DATA_PREF. Values
 * saved with saveUserData are read back by getUserData under the same key.
 */
package com.cylario.whatsappgroups.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    public static final String USER_DATA_PREF = "UserData";
    public static final String ADDED_LINK_COUNT = "count";

    public static void saveUserData(Context context, int value, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(key, value);
        // commit writes to disk synchronously before returning, so a read right after this call
        // sees the new value.
        editor.commit();
    }

    public static int getUserData(Context context, String key) {
        SharedPreferences mPrefs = context.getSharedPreferences(USER_DATA_PREF, Context.MODE_PRIVATE);
        // When the key has never been saved, this returns 15.
        return mPrefs.getInt(key, 15);
    }

}
