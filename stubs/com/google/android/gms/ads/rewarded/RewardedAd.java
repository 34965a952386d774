// Stands in for Google Mobile Ads' RewardedAd: loads at once from the stand-in SDK's fill rule;
// showing it plays nothing and grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (AdRequest.fills(adUnitId)) {
            callback.onAdLoaded(new RewardedAd());
        } else {
            callback.onAdFailedToLoad(LoadAdError.NO_FILL);
        }
    }

    /**
     * The activity argument is ignored.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem());
    }
}
