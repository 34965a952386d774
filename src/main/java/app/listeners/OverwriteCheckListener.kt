/*
 * Saves the overwrite choice in MainActivity's preferences, then refreshes the screen.
 */
package app.listeners

import android.widget.CompoundButton
import net.garnovan.android.image2svg.MainActivity

/**
 * The overwrite box: stores its state and updates the screen.
 */
class OverwriteCheckListener(val activity: MainActivity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
	override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
		// apply writes to disk in the background, but the in-memory value is already updated when
		// updateUi runs.
		activity.viewModel.prefs.edit().putBoolean("PngOptOverwrite", checked).apply()
		activity.updateUi()
	}
}
