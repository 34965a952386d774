// Stands in for Google Mobile Ads' RewardItem: one unit of reward.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    /**
     * Fixed at 1 here, while the real amount comes from the ad unit's reward settings.
     */
    public int getAmount() {
        return 1;
    }
}
