package app.databinding

import android.view.View
import android.widget.LinearLayout
import app.binding.LayoutBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding of app_bar_main: content is the binding of app_content, when present.
 */
class AppBarMainBinding(
	@JvmField val root: LinearLayout,
	@JvmField val content: Any?,
	button: View?,
	buttonSaveTo: View?,
	layoutStatus: LayoutBinding?,
	recyclerView: RecyclerView?,
	recyclerViewFinished: RecyclerView?,
	textViewSaveTo: View?,
	@JvmField val toolbar: View,
	@JvmField val adContainer: LinearLayout,
	viewGroupConfig: LinearLayout?,
)
