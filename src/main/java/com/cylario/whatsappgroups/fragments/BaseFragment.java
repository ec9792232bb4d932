/*
 * A base fragment that saves the activity it attaches to, as both Activity and Context, and
 * manages one progress dialog. The dialog is made on the first show and then reused.
 */
package com.cylario.whatsappgroups.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.cylario.whatsappgroups.models.Request;
import com.cylario.whatsappgroups.utils.Utils;

public class BaseFragment extends Fragment implements Request {
    Activity mActivity;
    Context mContext;
    String TAG;
    public ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }

    public void showProgressDialog() {
        // The dialog is made once and kept for later calls.
        if (progressDialog == null) {
            progressDialog = Utils.getProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Calling stop before any show does nothing, because the dialog does not exist yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
