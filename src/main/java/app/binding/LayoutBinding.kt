/*
 * Holds a bound layout's root and up to three views found under it. bind fills it for the status
 * layout by finding the layout's two buttons.
 */
package app.binding

import android.view.View
import net.garnovan.android.pngopt.R
import viewtools.ViewFinder

/**
 * A view binding: the root and up to three bound parts.
 */
class LayoutBinding(
	@JvmField val root: View,
	@JvmField val first: Any?,
	@JvmField val second: Any?,
	@JvmField val third: Any?,
) {
	companion object {
		/** Binds layout_status: first is the "processed" button, second the "processing" one. */
		@JvmStatic
		fun bind(view: View): LayoutBinding {
			// A missing button fails at once with a NullPointerException that names the resource,
			// instead of failing later on first use.
			val processed = ViewFinder.findChildViewById(view, R.id.button_processed)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_processed))
			val processing = ViewFinder.findChildViewById(view, R.id.button_processing)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_processing))
			// third stays null for this layout.
			return LayoutBinding(view, processed, processing, null)
		}
	}
}
