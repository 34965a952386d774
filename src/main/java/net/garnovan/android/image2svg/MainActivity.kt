package net.garnovan.android.image2svg

import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isGone
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.datepicker.c_2
import com.google.android.material.textview.MaterialTextView
import androidx.activity.result.ActivityResultLauncher
import app.databinding.AppBarMainBinding
import net.garnovan.android.pngopt.R
import app.ui.AppActivity
import storage.UriFile

class MainActivity : AppActivity() {

	@JvmField var sourceLauncher: ActivityResultLauncher<Any>? = null
	@JvmField var folderLauncher: ActivityResultLauncher<Any>? = null
	@JvmField var targetFolder: UriFile? = null

	/**
	 * Derives every control from the checkbox and targetFolder, so call it after either one
	 * changes.
	 */
	fun updateUi() {
		((binding.first as AppBarMainBinding).content as c_2?)?.apply {
			(i as LinearLayout).isGone = (e as MaterialCheckBox).isChecked
			// A checked box hides the options row and enables the button even with no folder;
			// otherwise the button needs a picked folder.
			when {
				(e as MaterialCheckBox).isChecked -> (c as MaterialButton).isEnabled = true
				targetFolder == null -> {
					(c as MaterialButton).isEnabled = false
					(h as MaterialTextView).text = getString(R.string.msg_please_pick_target_folder)
				}
				else -> {
					(c as MaterialButton).isEnabled = true
					(h as MaterialTextView).text = getString(R.string.msg_target_folder, targetFolder?.name
						?: "")
				}
			}
		}
	}

	/** Shows a short message on screen. */
	fun showMessage(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
