/*
 * Drives the banner fallback chain. The same callback is handed to each loader's loadBanner in
 * turn until one succeeds or none is left.
 */
package app.ads

import android.widget.LinearLayout
import app.advertising.AdController
import app.ui.AppActivity
import app.ui.ResultsHolder
import kotlin.jvm.internal.Ref

/**
 * A loaded banner sets ResultsHolder.adLive to true (the activity shows the container); a failure
 * asks the next loader, and after the last one there is no banner.
 */
class BannerLoadCallback(
	val next: Ref.ObjectRef<AdLoader?>,
	val controller: AdController,
	val activity: AppActivity,
	val container: LinearLayout?,
	val show: () -> Boolean,
	val self: Ref.ObjectRef<BannerLoadCallback>,
) : (Boolean, Any?) -> Unit {
	override fun invoke(ok: Boolean, view: Any?) {
		if (ok) {
			ResultsHolder.adLive.value = true
			return
		}
		// next is a shared cell that holds the loader now being tried, so each failure moves it
		// one step along the list. The following loader reports back to the callback held in self.
		next.element = controller.after(next.element)
		next.element?.loadBanner(activity, container, show, self.element)
	}
}
