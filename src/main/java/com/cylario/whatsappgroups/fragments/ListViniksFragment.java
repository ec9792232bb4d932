/*
 * Shows a paged list of groups fetched from the server and gates opening each group behind a
 * stored credit count that ads replenish. Creating the view binds the widgets, creates both ads
 * and runs a first full load. Later loads come from the adapter's refreshItems through
 * refreshData, which chooses between a fresh load and an append using the offset kept in
 * groupDataResponse. A Handler runnable offers a rewarded video every minute while the fragment is
 * resumed. Credits are stored through Utils: opening a group spends one, showing an interstitial
 * sets them to 15, and a completed reward adds 15.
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

public class ListViniksFragment extends BaseFragment implements RewardedVideoAdListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.btn_refresh)
    ImageView btnRefresh;

    /**
     * Set in onCreateView and used as the Context for ads, dialogs, toasts and stored credits, so
     * those calls assume the view has been created.
     */
    Activity thisActivity;

    LatestGroupAdapter latestGroupAdapter;

    /**
     * Replaced on each full load and handed to a new adapter; checkRefreshVisibility judges
     * emptiness by its size.
     */
    ArrayList<GroupData> groupDataList = new ArrayList<>();

    /**
     * Working copy of the stored credit count, reloaded in onResume and written back through
     * Utils.saveGroupCounter when a group is opened.
     */
    int groupCounter;

    /**
     * Response of the last full load; its pagination.offset is the paging cursor and is
     * overwritten in place by each appended page.
     */
    GroupDataResponse groupDataResponse;

    LinearLayoutManager linearLayoutManager;

    /**
     * Delay between rewarded-video offers; 60000 ms is one minute.
     */
    long videoAddIntervalMillis = 60000;
    /**
     * Passed as the first argument of every list request.
     */
    String id = "1";

    private InterstitialAd mInterstitialAd;

    private RewardedVideoAd mAd;
    /**
     * Counts successful responses toward an interstitial: from 1, the first load makes it 2, the
     * second makes it 3, which shows the ad and resets it to 0, and after that every third success
     * shows one.
     */
    int scrollingCounter = 1;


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
        TAG = "ListFragment";

        // Stays hidden until a load ends with no rows, when checkRefreshVisibility shows it.
        btnRefresh.setVisibility(View.GONE);

        // Schedules the first offer only on a fast connection; onResume posts the runnable again
        // regardless.
        startVideoAddThread();

        linearLayoutManager = new LinearLayoutManager(thisActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);

        // The rewarded ad reports to this fragment's listener methods, which reload it after it
        // closes and grant credits on reward.
        mAd = MobileAds.getRewardedVideoAdInstance(thisActivity);
        mAd.setRewardedVideoAdListener(this);


        // Starts loading the interstitial now so that showFullScreenAdd can find it ready later.
        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        loadRewardedVideoAd();


        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData(false);
            }
        });

        // First load without an offset; its response becomes groupDataResponse.
        refreshData(false);
        return view;
    }


    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");

        // With no response yet, or without paging asked for (the refresh button, a new view), a
        // call does a full first-page load; paging fetches more only when an offset exists.
        if (!getNewOnes || groupDataResponse == null || groupDataResponse.pagination == null) {
            getDataFromServer(false);
        } else if (StringUtils.isValid(groupDataResponse.pagination.offset)) {
            getDataFromServer(true);
        } else {
            LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
        }
    }

    /**
     * True appends the next page and needs groupDataResponse.pagination to be set, which
     * refreshData checks before passing true; false replaces the whole list.
     */
    private void getDataFromServer(final boolean getNew) {

        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }


        // Both callbacks stop this dialog before the view check, so it is closed even when the
        // view is already gone.
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getLatestWhatsAppGroupViniks(id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                // The view may be gone by the time the answer comes.
                if (btnRefresh == null) {
                    return;
                }
                if (response.body() != null && response.body().getIsSuccess()) {

                    scrollingCounter = scrollingCounter+1;
                    if (scrollingCounter >2){
                        scrollingCounter = 0;

                        showFullScreenAdd();
                    }
                    LogUtils.e(TAG, "groupDataResponseCall success ");

                    if (getNew) {
                        // Drops the old offset when the page returns none, so the next scroll asks
                        // for nothing more.
                        if (StringUtils.isValid(response.body().pagination.offset)) {
                            groupDataResponse.pagination.offset = response.body().pagination.offset;
                        } else {
                            groupDataResponse.pagination.offset = null;
                        }

                        // New rows are added to the existing adapter through addItem rather than
                        // building a new one.
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                latestGroupAdapter.addItem(groupData);
                            }
                        }

                    } else {
                        // A full load replaces the kept response, so its offset becomes the new
                        // paging cursor, and builds a fresh adapter over a new list.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());

                        checkRefreshVisibility();
                        setAdapter();
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");

                    // A failed first load means there is nothing to show; a failed append is
                    // reported as the end of the list.
                    if (!getNew) {
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }


                    checkRefreshVisibility();
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                stopProgressDialog();
                if (btnRefresh == null) {
                    return;
                }
                // Shows the refresh button when no rows are loaded, so the user can retry.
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

    private void setAdapter() {
        // The anonymous adapter links the list back to this fragment: it reads the last visible
        // row from the layout manager, turns its requests for more items into appends, and gates
        // taps on credit.
        latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                // Always asks to append; refreshData falls back to a full load when no pagination
                // is held and only logs when the offset is used up.
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);


                // The gate reads the stored count, while the decrement below works on the
                // groupCounter field, which onResume reloads from storage.
                int count = Utils.getGroupCounter(thisActivity);
                if (count > 0) {

                    final String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        // Example: with 7 credits, a tap leaves 6, so the notice dialog appears
                        // and the new count is saved and the link opened only when OK is pressed;
                        // any other count saves and opens at once.
                        groupCounter = groupCounter - 1;

                        if (groupCounter == 6) {
                            Utils.showAlertDialog(thisActivity, null, "Group credit left 6 now",
                                    "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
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
                    // With no credit left, WATCH shows an interstitial, which sets the stored
                    // credit to 15 if one is already loaded.
                    String title = getString(R.string.credit_title);
                    String message = getString(R.string.credit_message);
                    Utils.showAlertDialog(thisActivity, title, message,
                            "LATER", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "WATCH", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showFullScreenAdd();
                            dialog.dismiss();
                        }
                    });
                }
            }
        };

        // Registers the new adapter's scrollListener on the list; each full load runs this again
        // with a new adapter.
        rvList.setAdapter(latestGroupAdapter);
        rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
    }

    private Handler handler = new Handler();
    // Shows a rewarded video and reschedules itself every videoAddIntervalMillis
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showVideoAdd();
            // Removing before reposting leaves a single pending run.
            handler.removeCallbacks(this);
            handler.postDelayed(this, videoAddIntervalMillis);
        }
    };

    public void startVideoAddThread() {

        // Posting errors are printed and ignored; on a slow connection nothing is scheduled.
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, videoAddIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the loop again on every resume, whatever the connection, replacing a pending run.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, videoAddIntervalMillis);
        mAd.resume(thisActivity);
        // Reloads the credit field from storage, so credit granted by an ad while away is counted.
        groupCounter = Utils.getGroupCounter(thisActivity);
    }

    @Override
    public void onPause() {
        // Cancelling here stops ad offers while the fragment is not in the foreground; onResume
        // posts them again.
        handler.removeCallbacks(runnable);
        mAd.pause(thisActivity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvList and btnRefresh to null, which the callbacks' btnRefresh checks
        // depend on.
        ButterKnife.unbind(this);
    }


    /**
     * Shows the ad only when it is already loaded, and then sets the stored credit to 15 outright
     * rather than adding to it; otherwise it starts a new load so that a later call can show it.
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

    private void loadRewardedVideoAd() {
        mAd.loadAd(getString(R.string.rewarded_add),
                new AdRequest.Builder().build());
    }

    /**
     * Called from the timer; when the video is not ready it tells the user and requests a load,
     * and the next tick tries again.
     */
    public void showVideoAdd() {
        if (mAd.isLoaded()) {
            mAd.show();

        } else {
            Utils.showToast(thisActivity, "Wait add is loading...");


            loadRewardedVideoAd();
        }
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

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video and, on a fast connection, restarts the one-minute timer from the
        // close.
        loadRewardedVideoAd();
        startVideoAddThread();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, count + 15);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
