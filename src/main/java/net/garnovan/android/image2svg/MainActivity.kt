/*
 * Keeps the main screen's save-destination controls in step with the checkbox and the chosen
 * targetFolder, and shows short toasts. targetFolder is a plain field with no change hook, so
 * updateUi has to be called again after it is assigned.
 */
package net.garnovan.android.image2svg

import android.widget.Toast
import androidx.core.view.isGone
import androidx.activity.result.ActivityResultLauncher
import app.databinding.AppBarMainBinding
import app.databinding.AppContentBinding
import net.garnovan.android.pngopt.R
import app.ui.AppActivity
import storage.UriFile

class MainActivity : AppActivity() {

	@JvmField var sourceLauncher: ActivityResultLauncher<Any>? = null
	@JvmField var folderLauncher: ActivityResultLauncher<Any>? = null
	@JvmField var targetFolder: UriFile? = null

	fun updateUi() {
		((binding.first as AppBarMainBinding).content as AppContentBinding?)?.apply {
			viewGroupSaveTo.isGone = checkbox.isChecked
			// Branch order matters. A checked checkbox enables the button even when no folder is
			// picked. Only an unchecked box with a null folder disables the button and shows the
			// prompt.
			when {
				checkbox.isChecked -> button.isEnabled = true
				targetFolder == null -> {
					button.isEnabled = false
					textViewSaveTo.text = getString(R.string.msg_please_pick_target_folder)
				}
				else -> {
					button.isEnabled = true
					textViewSaveTo.text = getString(R.string.msg_target_folder, targetFolder?.name
						?: "")
				}
			}
		}
	}

	/** Shows a short message on screen. */
	fun showMessage(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
