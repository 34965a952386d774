/*
 * Turns adLive values into the visibility of the ad container.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import app.databinding.AppBarMainBinding

/** Kind 0: shows the ad container while ResultsHolder.adLive is true and hides it otherwise. */
class AdLoadCallback(val activity: AppActivity, val kind: Int) : (Any?) -> Unit {
	override fun invoke(shown: Any?) {
		val container = (activity.binding.first as AppBarMainBinding).adContainer as LinearLayout
		// Anything but true, null included, sets GONE, so the empty container takes no space.
		container.visibility = if (shown == true) View.VISIBLE else View.GONE
	}
}
