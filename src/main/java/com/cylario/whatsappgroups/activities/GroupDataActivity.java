/*
 * Shows a paged list of WhatsApp groups for one group type, named by the intent extras "id" and
 * "name". The first page is fetched into groupDataResponse, and its pagination offset then serves
 * as the cursor when the adapter asks for more rows. Tapping a group uses up one stored credit and
 * opens its join link. With no credits left, a dialog offers an interstitial that resets the
 * credits to 15. While the activity is resumed, a Handler runnable tries a rewarded video every
 * minute, and each earned reward adds 15 credits. A next-page fetch relies on the first load
 * having already set groupDataResponse.
 */
package com.cylario.whatsappgroups.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupDataActivity extends BaseActivity implements RewardedVideoAdListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Both values are read from the intent extras in onCreate; group_type_id is sent with every
     * data request.
     */
    String group_type_id, title;
    Activity thisActivity;
    /**
     * Null until the first successful load; after that only its pagination.offset changes, one
     * update per later page.
     */
    GroupDataResponse groupDataResponse;
    /**
     * The list handed to the adapter; it is replaced by a new list on each first-page load.
     */
    List<GroupData> groupDataList = new ArrayList<>();
    LatestGroupAdapter groupDataAdapter;
    LinearLayoutManager linearLayoutManager;
    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mAd;
    /**
     * 60 * 1000 ms, so a video ad is tried once a minute.
     */
    long videoAddIntervalMillis = 60 * 1000;
    private Handler handler = new Handler();
    /**
     * In-memory copy of the stored credit count. onResume reloads it, and each join decrements it
     * and saves it back.
     */
    int groupCounter;
    /**
     * Shows a rewarded video and then posts itself again. Once started, it repeats every
     * videoAddIntervalMillis until onPause removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showVideoAdd();
            // Removing before re-posting keeps at most one pending run of this runnable in the
            // queue.
            handler.removeCallbacks(this);
            handler.postDelayed(this, videoAddIntervalMillis);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_data);
        ButterKnife.bind(this);
        actionBar = getSupportActionBar();

        // The starting intent must carry extras, because getExtras() returns null when there are
        // none.
        group_type_id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("name");
        if (StringUtils.isValid(title)) {
            setActionBarWithBackButton(title);
        } else {
            setActionBarWithBackButton("Groups");
        }
        TAG = "GroupDataActivity";
        thisActivity = GroupDataActivity.this;

        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);

        mInterstitialAd = new InterstitialAd(thisActivity);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts now so the interstitial may already be ready when the user taps WATCH in
        // the no-credit dialog.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        loadRewardedVideoAd();

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);

        // groupDataResponse is still null here, so this call leads to getDataFromServer(false),
        // which requests the first page.
        refreshData(false);
    }


    /**
     * Chooses between a first-page load and a next-page load. If no response is stored, the first
     * page is requested. If getNewOnes is true and a valid offset is stored, the next page is
     * requested. In every other case it only logs; for example, once the last page has cleared the
     * offset, further scroll requests do nothing.
     */
    private void refreshData(boolean getNewOnes) {
        LogUtils.d(TAG, "***************************** refreshItems ****************************");
        //call server request here to reload list item

        if (groupDataResponse != null && groupDataResponse.pagination != null) {
            if (getNewOnes && StringUtils.isValid(groupDataResponse.pagination.offset)) {
                //get next page from the current offset
                getDataFromServer(true);
            } else {
                LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
            }
        } else {
            getDataFromServer(false);
        }

    }

    /**
     * When getNew is true, the offset is read from groupDataResponse, so a first load must already
     * have succeeded. A null offset asks the server for the first page.
     */
    private void getDataFromServer(final boolean getNew) {
        String offset = null;
        if (getNew) {
            offset = groupDataResponse.pagination.offset;
        }
        // The dialog is stopped in both callbacks, so it closes whether the call succeeds or
        // fails.
        showProgressDialog();
        Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getGroupData(group_type_id, offset);
        groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
            @Override
            public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
                stopProgressDialog();
                if (response.body() != null && response.body().getIsSuccess()) {
                    LogUtils.e(TAG, "groupDataResponseCall success ");
                    if (getNew) {
                        // The stored offset takes the server's when it is valid; otherwise it is
                        // cleared, so the last page is not asked for again.
                        if (StringUtils.isValid(response.body().pagination.offset)) {
                            groupDataResponse.pagination.offset = response.body().pagination.offset;
                        } else {
                            groupDataResponse.pagination.offset = null;
                        }
                        // Each row goes through addItem, which notifies the adapter of one
                        // inserted position per row.
                        if (response.body().getData().size() > 0) {
                            for (GroupData groupData : response.body().getData()) {
                                groupDataAdapter.addItem(groupData);
                            }
                        }
                    } else {
                        // A first-page success replaces the stored response and the list, then
                        // builds a new adapter around them.
                        groupDataResponse = response.body();
                        groupDataList = new ArrayList<>();
                        groupDataList.addAll(groupDataResponse.getData());
                        setAdapter();
                    }
                } else {
                    LogUtils.e(TAG, "groupDataResponseCall is on null ");
                    // A failed first load closes the screen because there is nothing to show. A
                    // failed next-page load only shows a toast.
                    if (!getNew) {
                        onBackPressed();
                        Utils.showToast(thisActivity, "Data not Available try again later");
                    } else {
                        Utils.showToast(thisActivity, "No more data available");
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupDataResponse> call, Throwable t) {
                // The stored offset is left unchanged here, so a later scroll request asks for the
                // same page again.
                stopProgressDialog();
                LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
                Utils.showToast(thisActivity, "Something went wrong please try again later");

            }
        });
    }

    /**
     * Builds the list adapter. It reports the last visible row from linearLayoutManager and routes
     * its paging requests to refreshData(true). The adapter's own scroll listener is attached to
     * rvList so scrolling can trigger those requests.
     */
    private void setAdapter() {
        groupDataAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {

            @Override
            protected int getLastVisibleItemPosition() {
                return linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
                super.refreshItems(getNewOnes, getOldOnes);
                // Any refresh request from the adapter is treated as a request for the next page.
                refreshData(true);
            }

            @Override
            public void onItemClick(GroupData groupData, int position) {
                super.onItemClick(groupData, position);
                // The gate checks the stored count, but the decrement uses the in-memory
                // groupCounter that onResume loaded.
                final int count = Utils.getGroupCounter(thisActivity);

                if (count > 0) {
                    final String url = groupData.getGroupUrl();
                    if (StringUtils.isValid(url)) {
                        groupCounter--;
                        // Example: 7 credits become 6, and the notice appears; the save and the
                        // join happen only after OK. For any other value they happen at once.
                        if(groupCounter==6){
                            Utils.showAlertDialog(thisActivity, null, "Group credit left 6 now", "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Utils.saveGroupCounter(thisActivity, groupCounter);
                                    Utils.openWhatsAppJoinGroup(thisActivity, url);
                                }
                            }, null, null);
                        }else {
                            Utils.saveGroupCounter(thisActivity, groupCounter);
                            Utils.openWhatsAppJoinGroup(thisActivity, url);
                        }
                    } else {
                        Utils.showToast(thisActivity, "Group not found");
                    }
                } else {
                    String title = getString(R.string.credit_title);
                    String message = getString(R.string.credit_message);
                    // No credits: LATER only closes the dialog, while WATCH tries to show the
                    // interstitial.
                    Utils.showAlertDialog(thisActivity, title, message, "LATER", new DialogInterface.OnClickListener() {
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
        rvList.setAdapter(groupDataAdapter);
        rvList.addOnScrollListener(groupDataAdapter.scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the one-minute countdown, and removing first avoids a second
        // pending run.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, videoAddIntervalMillis);
        mAd.resume(thisActivity);
        // The stored count is reloaded here because onRewarded and showFullScreenAdd write only
        // the stored value, not this field.
        groupCounter = Utils.getGroupCounter(thisActivity);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // The action bar's up arrow is handled exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    @Override
    public void onPause() {
        mAd.pause(thisActivity);
        // Stops the periodic video attempts while the activity is not in the foreground.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mAd.destroy(thisActivity);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //finish current activity
        setResult(RESULT_OK);
        // setResult comes before super.onBackPressed so the result is set before the activity
        // finishes.
        super.onBackPressed();
        Utils.closeActivityAnimation(thisActivity);
    }

    //Add section start here

    public void showFullScreenAdd() {
        // When the interstitial is loaded, it is shown and the stored credits are set to 15, not
        // increased by 15. Otherwise a load is started so a later WATCH tap may succeed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            //on full screen set group credit to 15
            Utils.saveGroupCounter(thisActivity, 15);
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            LogUtils.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    /**
     * Only on a connection that Connectivity.isConnectedFast accepts, restarts the one-minute
     * countdown from now and replaces any pending run. Otherwise the queue is left as it is.
     */
    public void startVideoAddThread() {
        if (Connectivity.isConnectedFast(thisActivity)) {
            try {
                //schedule the next video add here, in place of any pending one
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, videoAddIntervalMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadRewardedVideoAd() {
        mAd.loadAd(getString(R.string.rewarded_add),
                new AdRequest.Builder().build());
    }


    /**
     * If the video has not loaded yet, it shows a toast and requests a load; the next tick of the
     * runnable tries again.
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
        // After a video closes, the next one starts loading and the countdown restarts from that
        // moment.
        loadRewardedVideoAd();
        startVideoAddThread();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds 15 to the stored count; for example, 3 becomes 18. The groupCounter field keeps its
        // old value until the next onResume.
        int count = Utils.getGroupCounter(thisActivity);
        Utils.saveGroupCounter(thisActivity, count + 15);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

}
