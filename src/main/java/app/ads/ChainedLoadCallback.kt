/*
 * Walks the rewarded ad loaders in the controller's order until one loads, then keeps that ad on
 * the controller.
 */
package app.ads

import app.advertising.AdController
import app.ui.AppActivity
import kotlin.jvm.internal.Ref

/**
 * Kind 1: the rewarded preload. A loaded ad is kept on the controller; a failure asks the next
 * loader, and after the last one the preload ends with no ad.
 */
class ChainedLoadCallback(
	val next: Ref.ObjectRef<AdLoader?>,
	val controller: AdController,
	val activity: AppActivity,
	val self: Ref.ObjectRef<ChainedLoadCallback>,
	val kind: Int,
) : (Boolean, Any?) -> Unit {
	override fun invoke(ok: Boolean, ad: Any?) {
		if (ok) {
			controller.rewardedAd = ad
			return
		}
		// When after() gives null, the safe call loads nothing, so the chain stops and rewardedAd
		// keeps its earlier value.
		next.element = controller.after(next.element)
		next.element?.loadRewarded(activity, self.element)
	}
}
