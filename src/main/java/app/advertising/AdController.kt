/*
 * Owns one activity's ad state and the ordered list of loaders that after() walks.
 */
package app.advertising

import app.ads.AdLoader
import app.ads.RewardedLoader
import net.garnovan.android.pngopt.R

/**
 * One activity's ads: the loaders in the order they are tried (a failing one hands on to the
 * next), whether the banner was requested, and the preloaded rewarded ad.
 */
class AdController {
	@JvmField var bannerShown = false
	/**
	 * Set by ChainedLoadCallback when a rewarded preload succeeds, and null until then.
	 */
	@JvmField var rewardedAd: Any? = null

	// The fallback unit has no rewarded ad.
	private val loaders = listOf<AdLoader>(
		RewardedLoader(R.string.ad_unit_rewarded, R.string.ad_unit_banner),
		RewardedLoader(-1, R.string.ad_unit_banner_fallback),
	)

	/**
	 * Returns the same list every time, so positions found by after() stay valid.
	 */
	fun loaders(): List<AdLoader> = loaders
}
