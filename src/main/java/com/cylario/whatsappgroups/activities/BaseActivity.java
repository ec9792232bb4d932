/*
 * Shared base for the app's screens: it holds an action bar that a subclass assigns and a log tag.
 * It also holds one progress dialog, which showProgressDialog creates on first use and then
 * reuses.
 */
package com.cylario.whatsappgroups.activities;

import android.app.ProgressDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.cylario.whatsappgroups.models.Request;
import com.cylario.whatsappgroups.utils.Utils;

public class BaseActivity extends AppCompatActivity implements Request {
    /**
     * Not assigned here, so a subclass must set it before calling setActionBarWithBackButton,
     * which dereferences it.
     */
    ActionBar actionBar;
    String TAG;
    public ProgressDialog progressDialog;

    /**
     * Puts the title on the action bar and shows its home-as-up arrow.
     */
    public void setActionBarWithBackButton(String title) {
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown, and keeps the dismissed dialog for the next show.
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
