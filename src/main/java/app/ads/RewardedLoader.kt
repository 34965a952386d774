/*
 * Implements one ad source over Google Mobile Ads. A banner load creates an AdView and attaches it
 * only if show() still allows ads. The attached view is remembered so that destroy can detach and
 * free it. Rewarded loads are handed to ItemsOrAdCallback. The subscription answer comes from the
 * shared Subscriptions instance, not from an ad request.
 */
package app.ads

import android.app.Activity
import android.widget.LinearLayout
import app.billing.Subscriptions
import app.ui.ItemsOrAdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Loads from Google Mobile Ads: rewarded ads from the ad unit string adUnitRes (-1 = none),
 * banners from bannerRes.
 */
class RewardedLoader(val adUnitRes: Int, val bannerRes: Int) : AdLoader {
	/**
	 * Only the last attached banner is kept, and destroy frees just that one.
	 */
	private var banner: AdView? = null

	override fun loadRewarded(activity: Activity, callback: (Boolean, Any?) -> Unit) {
		ItemsOrAdCallback(callback, this, activity, 1).invoke(true)
	}

	override fun loadBanner(activity: Activity, container: LinearLayout?, show: () -> Boolean, callback: (Boolean, Any?) -> Unit) {
		val view = AdView(activity)
		// bannerRes must name a string resource, or getString throws.
		view.adUnitId = activity.getString(bannerRes)
		view.adListener = object : AdListener() {
			override fun onAdLoaded() {
				// The user may have subscribed while the banner was loading.
				if (show()) {
					banner = view
					container?.addView(view)
				}
				// Success is reported even when the banner was not attached, so the chain stops
				// either way.
				callback(true, view)
			}

			override fun onAdFailedToLoad(error: LoadAdError) {
				// A failed view was never added to the container, so it is freed at once.
				view.destroy()
				callback(false, null)
			}
		}
		view.loadAd(AdRequest.Builder().build())
	}

	// The subscription is the store's: this loader asks it.
	override fun loadSubscription(activity: Activity, callback: (Boolean, Any?) -> Unit, done: () -> Unit) {
		// This loader never reports failure, so a subscription chain ends at it.
		callback(true, Subscriptions.shared.refresh())
		done()
	}

	override fun destroy(container: LinearLayout?) {
		banner?.let {
			container?.removeView(it)
			it.destroy()
		}
		// Cleared even when no banner was attached, so a second destroy does nothing.
		banner = null
	}
}
