// Stand-in for the Google Mobile Ads SDK (stubs/ads): the reward of a watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
