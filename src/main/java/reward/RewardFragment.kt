/*
 * onCreateView binds the progress bar and button, wires the button to watch and starts load. load
 * shows progress, disables the button, and hands the controller's preloaded ad, or else the first
 * loader's result, to the CallbackInvoker. watch shows a held ad once and pops this screen when
 * the reward is earned; when no ad is held, it loads again.
 */
package reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.AppActivity
import app.ui.CallbackInvoker
import app.ui2.BaseFragment
import binding.FragmentRewardBinding
import com.google.android.gms.ads.rewarded.RewardedAd
import net.garnovan.android.pngopt.R

/**
 * Loads a rewarded ad (the activity's preloaded one first); once loaded the button shows it, and
 * after a failed load it retries. The screen closes once the reward is earned.
 */
class RewardFragment : BaseFragment() {
	@JvmField var rewardedAd: Any? = null
	lateinit var binding: FragmentRewardBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.fragment_reward, container, false)
		binding = FragmentRewardBinding(root, root.findViewById(R.id.progress_bar), root.findViewById(R.id.action_button))
		binding.actionButton.setOnClickListener { watch() }
		// Runs after binding is assigned, because load touches its views.
		load()
		return root
	}

	private fun watch() {
		val ad = rewardedAd as RewardedAd? ?: return load()
		// Cleared before showing, so a second tap loads a new ad instead of reusing this one.
		rewardedAd = null
		ad.show(requireActivity()) { parentFragmentManager.popBackStack() }
	}

	private fun load() {
		binding.progressBar.visibility = View.VISIBLE
		binding.actionButton.isEnabled = false
		@Suppress("UNCHECKED_CAST")
		val callback = CallbackInvoker(1, this, { mLogger.d("rewarded ad loaded") }) as (Boolean, Any?) -> Unit
		val controller = (requireActivity() as AppActivity).adController
		// An ad is shown once, so the preloaded one is taken off the controller.
		val preloaded = controller.rewardedAd
		controller.rewardedAd = null
		if (preloaded != null) {
			callback(true, preloaded)
		} else {
			controller.loaders().first().loadRewarded(requireActivity(), callback)
		}
	}
}
