/*
 * Declares what each ad source must do and how the sources are chained. On a failure, the
 * callbacks in this package call after() to get the next source from the controller's list. Every
 * load reports (ok, result) instead of throwing.
 */
package app.ads

import android.app.Activity
import android.widget.LinearLayout
import app.advertising.AdController

/** One ad source. Every load reports (ok, result) to its callback. */
interface AdLoader {
	fun loadRewarded(activity: Activity, callback: (Boolean, Any?) -> Unit)

	/** Puts a banner into container if show() still holds once it has loaded. */
	fun loadBanner(activity: Activity, container: LinearLayout?, show: () -> Boolean, callback: (Boolean, Any?) -> Unit)

	/** Reports whether the user holds the ad-free subscription, then runs done. */
	fun loadSubscription(activity: Activity, callback: (Boolean, Any?) -> Unit, done: () -> Unit)

	/** Removes and frees this loader's views in container. */
	fun destroy(container: LinearLayout?)
}

/** The loader tried after [loader], or null when it was the last. */
fun AdController.after(loader: AdLoader?): AdLoader? {
	val loaders = loaders()
	// indexOf gives -1 for null or a loader not in the list, so the search restarts at index 0.
	// With two loaders, after(first) gives the second and after(second) gives null, which ends the
	// chain.
	return loaders.getOrNull(loaders.indexOf(loader) + 1)
}
