/*
 * Fragment that shows the group types for the id "1". When its view is created it binds the views,
 * sets up a vertical list, starts loading an interstitial ad and asks the API for the types. A
 * successful reply replaces the list, hides or shows the refresh button, and sets a new adapter.
 * Tapping an item opens GroupDataActivity for a result. When that activity returns RESULT_OK, the
 * ad is shown if it has loaded, or another load starts if it has not.
 */
package com.cylario.whatsappgroups.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cylario.whatsappgroups.R;
import com.cylario.whatsappgroups.activities.GroupDataActivity;
import com.cylario.whatsappgroups.adapters.GroupTypeAdapter;
import com.cylario.whatsappgroups.models.GroupData;
import com.cylario.whatsappgroups.network.NetworkApiClient;
import com.cylario.whatsappgroups.responsies.GroupDataResponse;
import com.cylario.whatsappgroups.utils.LogUtils;
import com.cylario.whatsappgroups.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupTypeFragment extends BaseFragment {

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.btn_refresh)
    ImageView btnRefresh;

    Activity thisActivity;
    GroupTypeAdapter groupTypeAdapter;
    private InterstitialAd mInterstitialAd;

    /**
     * Sent as the argument of every getWhatsAppGroupType request.
     */
    String id = "1";

    final int ACTIVITY_REQUEST_CODE = 1234;

    ArrayList<GroupData> groupDataList = new ArrayList<>();

    public GroupTypeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_type, container, false);
        ButterKnife.bind(this, view);

        thisActivity = getActivity();
        setHasOptionsMenu(true);
        TAG = "GridFragment";

        rvList.setLayoutManager(new LinearLayoutManager(thisActivity));
        // Hidden until a reply leaves the list empty.
        btnRefresh.setVisibility(View.GONE);

        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);


        // Retries the same request as the first load.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGetWhatsAppGroupTypeApi();
            }
        });


        callGetWhatsAppGroupTypeApi();

        return view;
    }

    private void callGetWhatsAppGroupTypeApi() {

        // Both callbacks stop the dialog before their other checks, so it closes even when the
        // view is gone.
        showProgressDialog();
        Call<GroupDataResponse> getWhatsAppGroupTypeCall = NetworkApiClient.getWhatsAppGroupType(id);
        getWhatsAppGroupTypeCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // The view may be gone by the time the answer comes.
                if (btnRefresh == null) {
                    return;
                }
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall success ");

                    // A fresh list on each success, so repeated refreshes replace the items rather
                    // than adding to them.
                    groupDataList = new ArrayList<GroupData>();

                    groupDataList.addAll(response.body().getData());

                    // The button is set from the new list before the adapter is built with that
                    // list.
                    checkRefreshVisibility();
                    setGridViewAdapter();
                } else {
                    // The old list is kept, so the button appears only if nothing has loaded yet;
                    // a first load that fails leaves size 0 and shows it.
                    checkRefreshVisibility();
                    LogUtils.e(TAG, "getWhatsAppGroupTypeCall is on null ");
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                if (btnRefresh == null) {
                    return;
                }
                checkRefreshVisibility();
                LogUtils.e(TAG, "getWhatsAppGroupTypeCall failure " + t);
                Utils.showToast(thisActivity, "Something went wrong");
            }
        });

    }

    private void checkRefreshVisibility() {

        // An empty list shows the button; any item hides it.
        if (groupDataList.size() > 0) {

            btnRefresh.setVisibility(View.GONE);
        } else {

            btnRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void setGridViewAdapter() {

        // The anonymous subclass adds the navigation below while still running the base
        // onItemClick first.
        groupTypeAdapter = new GroupTypeAdapter(thisActivity, groupDataList) {
            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);

                Intent intent = new Intent(thisActivity, GroupDataActivity.class);
                // The detail screen gets the group's id and name under the keys "id" and "name".
                intent.putExtra("id", groupData.getId());
                intent.putExtra("name", groupData.getGroupName());
                startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
                Utils.openActivityAnimation(thisActivity);
            }
        };

        rvList.setAdapter(groupTypeAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is tested, so any child screen that ends with RESULT_OK reaches the ad
        // logic.
        if (resultCode == Activity.RESULT_OK) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // Starts a new load so that a later return can show the ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvList and btnRefresh to null, which the callbacks check before they
        // touch the views.
        ButterKnife.unbind(this);
    }
}
