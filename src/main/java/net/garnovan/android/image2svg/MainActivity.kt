package net.garnovan.android.image2svg

import android.content.Intent
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.datepicker.c_2
import com.google.android.material.textview.MaterialTextView
import e.d_2
import net.garnovan.android.pngopt.R
import app.ui.AppActivity
import w0.b_2

class MainActivity : AppActivity() {

	private var sourceLauncher: d_2<Intent>? = null
	private var folderLauncher: d_2<Intent>? = null
	var targetFolder: b_2? = null

	/**
	 * Derives every control from the checkbox and targetFolder, so call it after either one
	 * changes.
	 */
	fun updateUi() {
		(binding.contentContainer.vgOptions as c_2?)?.apply {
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
					(h as MaterialTextView).text = getString(R.string.msg_target_folder, targetFolder?.b()
						?: "")
				}
			}
		}
	}
}
