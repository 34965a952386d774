package binding

import android.view.View

/** The reward screen's views (fragment_reward). */
class FragmentRewardBinding(
	@JvmField val root: View,
	@JvmField val progressBar: View,
	@JvmField val actionButton: View,
)
