/*
 * Shows a paged list of groups fetched from the server and lets the user open a group's join link
 * by spending stored credits, with interstitial and rewarded video ads that grant credits.
 * onCreateView binds the views, prepares both ads and starts a full load. A full response replaces
 * the list and builds a new adapter. When the adapter asks for more, the next page is appended
 * using the offset kept in groupDataResponse. A handler shows the rewarded video each minute while
 * the fragment is resumed. Credits live in the store behind Utils.getGroupCounter and
 * saveGroupCounter, and the groupCounter field is a copy read in onResume.
 */
package com.cylario.whatsappgroups.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.cylario.whatsappgroups.adapters.LatestGroupAdapter;
import com.cylario.whatsappgroups.helper.Connectivity;
import com.cylario.whatsappgroups.models.GroupData;
import com.cylario.whatsappgroups.network.NetworkApiClient;
import com.cylario.whatsappgroups.responsies.GroupDataResponse;
import com.cylario.whatsappgroups.utils.LogUtils;
import com.cylario.whatsappgroups.utils.StringUtils;
import com.cylario.whatsappgroups.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFragment extends BaseFragment implements RewardedVideoAdListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.btn_refresh)
    ImageView btnRefresh;
    LatestGroupAdapter latestGroupAdapter;
    ArrayList<GroupData> groupDataList = new ArrayList<>();
    Activity thisActivity;
    GroupDataResponse groupDataResponse;

    LinearLayoutManager linearLayoutManager;
    private RewardedVideoAd mAd;

    private InterstitialAd mInterstitialAd;
    /**
     * 60 * 1000 = 60000 ms, so the runnable fires one minute after each post.
     */
    long videoAddIntervalMillis = 60 * 1000;
    /**
     * Sent as the first argument of every group request, both full loads and appends.
     */
    String id = "1";
    /**
     * scrollingCounter starts at 1, so the interstitial shows on the 2nd successful response
     * (1→2→3, reset to 0), then on every 3rd after that. groupCounter is the in-memory credit
     * count, reloaded in onResume.
     */
    int scrollingCounter = 1, groupCounter;


    private Handler handler = new Handler();
    // Shows the rewarded video and reschedules itself
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showVideoAdd();
            // Removing before reposting keeps at most one pending post of this runnable.
            handler.removeCallbacks(this);
            handler.postDelayed(this, videoAddIntervalMillis);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        thisActivity = getActivity();
        TAG = ListFragment.class.getSimpleName();
        // Stays hidden until a failed or empty load leaves the list empty.
        btnRefresh.setVisibility(View.GONE);
        // Posts only on a fast connection. onResume removes and reposts the same runnable, so only
        // one stays pending.
        startVideoAddThread();
        linearLayoutManager = new LinearLayoutManager(thisActivity);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        mAd = MobileAds.getRewardedVideoAdInstance(thisActivity);
        mAd.setRewardedVideoAdListener(this);
        // The interstitial is preloaded here so showFullScreenAdd can show it on its first call.
        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        loadRewardedVideoAd();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(false);
            }
        });

        refreshData(false);
        return view;
    }

    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        // A call with getNewOnes false, as from the refresh button or a new view, and any call
        // before a response with pagination is kept, runs a full load.
        if (!getNewOnes || groupDataResponse == null || groupDataResponse.pagination == null) {
            getDataFromServer(false);
        } else if (StringUtils.isValid(groupDataResponse.pagination.offset)) {
            getDataFromServer(true);
        } else {
            // Reached when scrolling asks for more after the last page; no request is made.
            LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
        }
    }

    /**
     * getNew true appends the page at the stored offset, while false does a full load with a null
     * offset. refreshData passes true only when groupDataResponse.pagination exists.
     */
    private void getDataFromServer(final boolean getNew) {

        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }

        // Both callbacks stop the dialog before any other work, including the early return.
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getLatestWhatsAppGroup(id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // The view may be gone by the time the answer comes.
                if (btnRefresh == null) {
                    return;
                }

                // A null body or an unsuccessful flag leaves the list as it was. Only the toast
                // depends on whether this was a full load or an append.
                if (response.body() == null || !response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    if (!getNew) {
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }
                    checkRefreshVisibility();
                } else {
                    // Counts successful responses of both kinds toward the interstitial cadence
                    // described at the field.
                    scrollingCounter = scrollingCounter + 1;
                    if (scrollingCounter > 2) {
                        scrollingCounter = 0;
                        showFullScreenAdd();
                    }

                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    // Appends go straight into the adapter. groupDataResponse keeps its first data
                    // and takes the new offset, or none when the page gives no valid one.
                    if (getNew) {
                        if (StringUtils.isValid(response.body().pagination.offset)) {
                            groupDataResponse.pagination.offset = response.body().pagination.offset;
                        } else {
                            groupDataResponse.pagination.offset = null;
                        }
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                latestGroupAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // A full load discards earlier pages. The response becomes the new source
                        // of the offset, and a fresh list and adapter are built.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        checkRefreshVisibility();
                        setAdapter();
                    }
                }

            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                if (btnRefresh == null) {
                    return;
                }
                checkRefreshVisibility();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");
            }

        });

    }

    private void checkRefreshVisibility() {
        if (groupDataList.size() > 0) {
            btnRefresh.setVisibility(View.GONE);
        } else {
            btnRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the adapter as an anonymous subclass. It reads the last visible row from the
     * fragment's layout manager to decide when to load more, and it routes item taps through the
     * credit check.
     */
    private void setAdapter() {
        latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);

                // The gate reads the stored count, but the decrement below works on the
                // groupCounter field copy.
                int count = Utils.getGroupCounter(thisActivity);
                if (count > 0) {
                    final String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        // With a field value of 7 this yields 6, which shows the notice. The save
                        // and the WhatsApp launch then wait until OK is pressed.
                        groupCounter = groupCounter - 1;

                        if (groupCounter == 6) {
                            Utils.showAlertDialog(thisActivity, null, "Group credit left 6 now", "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    Utils.saveGroupCounter(thisActivity, groupCounter);
                                    Utils.openWhatsAppJoinGroup(thisActivity, url);
                                }
                            }, null, null);
                        } else {
                            Utils.saveGroupCounter(thisActivity, groupCounter);
                            Utils.openWhatsAppJoinGroup(thisActivity, url);
                        }

                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                } else {
                    String title = getString(R.string.credit_title);
                    String message = getString(R.string.credit_message);
                    Utils.showAlertDialog(thisActivity, title, message, "LATER", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "WATCH", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showFullScreenAdd();
                            dialogInterface.dismiss();
                        }
                    });


                }

            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                // The adapter's two flags are not passed on. Each request from the adapter becomes
                // an append attempt.
                super.refreshItems(getNewOnes, getOldOnes);
                refreshData(true);
            }
        };
        rvList.setAdapter(latestGroupAdapter);
        // The scroll listener belongs to the adapter, so it is what triggers refreshItems while
        // scrolling.
        rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
    }

    /**
     * Arms the video timer only on a fast connection. Any exception is printed and ignored.
     */
    public void startVideoAddThread() {
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, videoAddIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-arms the video timer and refreshes groupCounter from the store. Changes that onRewarded
     * or showFullScreenAdd make to the store reach the field here.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, videoAddIntervalMillis);
        mAd.resume(thisActivity);
        groupCounter = Utils.getGroupCounter(thisActivity);
    }

    /**
     * Drops the pending runnable so no video is shown while the fragment is paused.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(runnable);
        mAd.pause(thisActivity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    /**
     * After unbinding, rvList and btnRefresh are null, which the pending network callbacks check
     * before touching views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A loaded interstitial is shown and the stored credits are set to 15, replacing the old value
     * rather than adding to it. Otherwise a new load is requested and nothing is shown.
     */
    public void showFullScreenAdd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Utils.saveGroupCounter(thisActivity, 15);
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * The ad unit id comes from the rewarded_add string resource. The result arrives through the
     * listener methods below.
     */
    private void loadRewardedVideoAd() {
        mAd.loadAd(getString(R.string.rewarded_add), new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Requests the next video and restarts the one-minute timer when the connection is fast.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
        startVideoAddThread();
    }

    /**
     * Adds 15 to the stored credits, so 3 becomes 18. The groupCounter field catches up on the
     * next onResume.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, count + 15);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * No retry here. The next showVideoAdd call requests a new load.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Called by the timer. When no video is ready, it toasts and requests a load, and the runnable
     * tries again a minute later.
     */
    public void showVideoAdd() {
        if (mAd.isLoaded()) {
            mAd.show();
        } else {

            Utils.showToast(thisActivity, "Wait add is loading...");
            loadRewardedVideoAd();
        }
    }

}
