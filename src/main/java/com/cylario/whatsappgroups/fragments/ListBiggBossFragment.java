/*
 * Shows a paged list of groups fetched from the server for id "1", and runs two ad formats that
 * feed a group credit count kept through Utils. onCreateView wires up the list and the ads and
 * makes the first full load. The adapter's refreshItems hook asks for the next page, which
 * getDataFromServer appends using the stored pagination offset, while a full load replaces
 * groupDataResponse, the list and the adapter. Tapping a group spends one credit from
 * groupCounter; with no stored credits a dialog offers an interstitial, and a finished rewarded
 * video adds 15. A Handler retries showVideoAdd every minute until onPause removes it.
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

public class ListBiggBossFragment extends BaseFragment implements RewardedVideoAdListener {
	@Bind(R.id.rv_list)
	RecyclerView rvList;
	@Bind(R.id.btn_refresh)
	ImageView btnRefresh;
	/**
	 * Last full response; its pagination.offset is the cursor for the next page and is overwritten
	 * by each appended page.
	 */
	GroupDataResponse groupDataResponse;
	ArrayList<GroupData> groupDataList = new ArrayList<>();
	Activity thisActivity;
	LatestGroupAdapter latestGroupAdapter;
	LinearLayoutManager linearLayoutManager;
	/**
	 * Credits held in memory; onResume loads them from storage and each spend saves them back.
	 */
	int groupCounter;
	/**
	 * Delay between rewarded-video attempts: 1000 * 60 = 60000 ms, one minute.
	 */
	long videoAddIntervalMillis = 1000 * 60;
	private RewardedVideoAd mAd;
	private InterstitialAd mInterstitialAd;
	String id = "1";
	/**
	 * Counts successful loads toward an interstitial: starting at 1, the second success raises it
	 * to 3, shows the ad and resets it to 0, so later ads come on every third success.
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
		// Stays hidden until a load leaves the list empty, when checkRefreshVisibility shows it.
		btnRefresh.setVisibility(View.GONE);
		startVideoAddThread();

		linearLayoutManager = new LinearLayoutManager(thisActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvList.setLayoutManager(linearLayoutManager);

		mAd = MobileAds.getRewardedVideoAdInstance(thisActivity);
		mAd.setRewardedVideoAdListener(this);

		mInterstitialAd = new InterstitialAd(thisActivity);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
		// Loaded early so that showFullScreenAdd can find it ready; if it is not ready, that
		// method only starts a new load.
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

	/**
	 * A first load, a full load (getNewOnes false) or a next page with a valid offset reaches the
	 * server; any other call just logs.
	 */
	private void refreshData(boolean getNewOnes) {
		LogUtils.d(TAG, "***************************** refreshItems ****************************");
		if (!getNewOnes || groupDataResponse == null || groupDataResponse.pagination == null) {
			getDataFromServer(false);

		} else {
			if (StringUtils.isValid(groupDataResponse.pagination.offset)) {
				getDataFromServer(true);
			} else {
				LogUtils.d(TAG, "refreshItems error conditions : this should not have occured");
			}
		}
	}

	private void getDataFromServer(final boolean getNew) {
		String offset = null;
		if (getNew) {
			// refreshData passes true only after checking that groupDataResponse and its
			// pagination are non-null, so both exist for this read.
			offset = groupDataResponse.pagination.offset;
		}
		showProgressDialog();
		Call<GroupDataResponse> groupDataResponseCall = NetworkApiClient.getLatestWhatsAppGroupBiggBoss(id, offset);
		groupDataResponseCall.enqueue(new Callback<GroupDataResponse>() {
			@Override
			public void onResponse(Call<GroupDataResponse> call, Response<GroupDataResponse> response) {
				stopProgressDialog();
				// The view may be gone by the time the answer comes.
				if (btnRefresh == null) {
					return;
				}
				if (response.body() != null && response.body().getIsSuccess()) {
					scrollingCounter++;
					if (scrollingCounter > 2) {
						scrollingCounter = 0;
						showFullScreenAdd();
					}
					LogUtils.e(TAG, "groupDataResponseCall success ");
					// A page that is added takes its offset, or none if the new one is invalid,
					// and appends to the existing adapter.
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
						// A full load swaps in a fresh list and adapter; visibility is checked
						// against the new groupDataList before the adapter is built.
						groupDataResponse = response.body();
						groupDataList = new ArrayList<>();
						groupDataList.addAll(groupDataResponse.getData());
						checkRefreshVisibility();
						setAdapter();
					}
				} else {
					// Reached both for a null body and for a body whose success flag is false.
					LogUtils.e(TAG, "groupDataResponseCall is on null ");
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
				checkRefreshVisibility();
				LogUtils.e(TAG, "groupDataResponseCall failure  " + t);
				Utils.showToast(thisActivity, "Something went wrong please try again later");
			}
		});
	}

	private void checkRefreshVisibility() {
		// An empty list leaves the button as the only way to retry, and it calls
		// refreshData(false) for a full load.
		if (groupDataList.size() > 0) {
			btnRefresh.setVisibility(View.GONE);
		} else {
			btnRefresh.setVisibility(View.VISIBLE);
		}
	}

	private void setAdapter() {
		latestGroupAdapter = new LatestGroupAdapter(thisActivity, groupDataList) {
			@Override
			protected int getLastVisibleItemPosition() {
				// Gives the adapter the last visible position from the layout manager built in
				// onCreateView.
				return linearLayoutManager.findLastVisibleItemPosition();
			}

			@Override
			protected void refreshItems(boolean getNewOnes, boolean getOldOnes) {
				super.refreshItems(getNewOnes, getOldOnes);
				// Passing true makes refreshData fetch the next page by offset instead of a full
				// load.
				refreshData(true);
			}

			@Override
			public void onItemClick(GroupData groupData, int position) {
				super.onItemClick(groupData, position);
				// The stored credits decide whether the tap is allowed, while the decrement uses
				// the in-memory groupCounter read in onResume.
				int count = Utils.getGroupCounter(thisActivity);
				if (count > 0) {
					final String url = groupData.getGroupUrl();
					if (StringUtils.isValid(url)) {
						groupCounter = groupCounter - 1;
						// At exactly 6 left, for example 7 before the tap, the save and the join
						// wait until the user presses OK.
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
					String title = getString(R.string.credit_title);
					String message = getString(R.string.credit_message);

					Utils.showAlertDialog(thisActivity, title, message, "LATER", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "WATCH", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// If the interstitial is loaded, showFullScreenAdd sets the stored
							// credits to 15, which groupCounter picks up at the next onResume.
							showFullScreenAdd();
							dialog.dismiss();
						}
					});
				}
			}
		};
		rvList.setAdapter(latestGroupAdapter);
		rvList.addOnScrollListener(latestGroupAdapter.scrollListener);
	}


	/**
	 * Schedules only on a fast connection; a call replaces any pending run.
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

	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each run tries the rewarded video and then re-posts itself, giving a one-minute
			// loop.
			showVideoAdd();
			handler.removeCallbacks(this);
			handler.postDelayed(this, videoAddIntervalMillis);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Re-posts without the fast-connection check that startVideoAddThread makes.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, videoAddIntervalMillis);
		mAd.resume(thisActivity);
		groupCounter = Utils.getGroupCounter(thisActivity);
	}

	@Override
	public void onPause() {
		// Clears the pending post of the runnable.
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
		// Unbinding nulls rvList and btnRefresh, which the network callbacks test before touching
		// the view.
		ButterKnife.unbind(this);
	}

	public void showFullScreenAdd() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			// Sets the stored credits to 15 rather than adding to them.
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

	public void showVideoAdd() {
		if (mAd.isLoaded()) {
			mAd.show();
		} else {
			// With no video ready, a load starts so that the next timer run may find one.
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
		// Closing a video queues the next one and restarts the one-minute timer if the connection
		// is fast.
		loadRewardedVideoAd();
		startVideoAddThread();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		int count = Utils.getGroupCounter(thisActivity);
		// Adds 15 to the stored credits; the in-memory groupCounter is reread only in onResume.
		Utils.saveGroupCounter(thisActivity, count + 15);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {

	}
}
