/*
 * Adapts the Google Mobile Ads rewarded load callback to the (ok, result) shape that the loader
 * chain uses.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Hands a rewarded load to callback as (true, ad) or (false, null). */
class RewardLoadCallback(
	val callback: (Boolean, Any?) -> Unit,
	val holder: RewardHolder,
) : RewardedAdLoadCallback() {
	override fun onAdLoaded(ad: RewardedAd) {
		// The ad is stored in the holder before the callback runs, so the callback can already
		// read it there.
		holder.ad = ad
		callback(true, ad)
	}

	override fun onAdFailedToLoad(error: LoadAdError) {
		callback(false, null)
	}
}
