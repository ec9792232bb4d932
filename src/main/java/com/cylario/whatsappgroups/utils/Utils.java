/*
 * Static helpers shared by the screens: short toasts, alert and progress dialogs, and the activity
 * transitions. They also read and write the group credit that joining spends and ads refill, and
 * open an invite link through an ACTION_VIEW intent.
 */
package com.cylario.whatsappgroups.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cylario.whatsappgroups.helper.SharedPreferenceHelper;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The group credit left; a new install starts with SharedPreferenceHelper's default.
     */
    public static int getGroupCounter(Context context) {
        return SharedPreferenceHelper.getUserData(context, SharedPreferenceHelper.ADDED_LINK_COUNT);
    }

    public static void saveGroupCounter(Context context, int count) {
        // The value comes before the key in SharedPreferenceHelper's argument order. Whatever
        // count is passed replaces the stored one, with no addition.
        SharedPreferenceHelper.saveUserData(context, count, SharedPreferenceHelper.ADDED_LINK_COUNT);
    }

    /**
     * Opens the group's invite link, which WhatsApp handles.
     */
    public static void openWhatsAppJoinGroup(Activity activity, String url) {
        // If no installed app handles the link, startActivity throws ActivityNotFoundException,
        // and it is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The title and the second button are left out when they are null.
     */
    public static void showAlertDialog(Activity activity, String title, String message,
                                       String positiveText, DialogInterface.OnClickListener positiveListener,
                                       String negativeText, DialogInterface.OnClickListener negativeListener) {
        // The positive button is always added; the tests use it as LATER in the no-credit dialog
        // and as OK in the credit warning.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener);
        if (title != null) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        // Builds the dialog and shows it at once; no reference to it is returned.
        builder.show();
    }

    /**
     * The dialog comes back unshown; BaseActivity keeps it and calls show itself.
     */
    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        return progressDialog;
    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity or finish.
     */
    public static void openActivityAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Like openActivityAnimation, this must follow the finish or startActivity it animates.
     */
    public static void closeActivityAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
