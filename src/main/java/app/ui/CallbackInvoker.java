/*
 * One two-argument callback serves two unrelated callers, chosen by mode, using the host and aux
 * captured at construction. In mode 0 the second argument is a result item, which is flagged and
 * removed from the live list in ResultsHolder. In any other mode the arguments are a load flag and
 * the loaded ad: the ad is stored on the reward fragment, and the fragment's progress bar and
 * action button are updated to offer either watching or retrying.
 */
package app.ui;

import android.util.Log;
import android.widget.ProgressBar;

import binding.FragmentRewardBinding;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

import app.model.ResultItem;

import net.garnovan.android.pngopt.R;

import reward.RewardFragment;

/**
 * Behaviour depends on mode: 0 removes a tapped list item, and any other mode applies a
 * rewarded-ad load result to a fragment. Both paths always return Unit.INSTANCE.
 */
public final class CallbackInvoker implements Function2 {

    /**
     * Selects the branch; 0 is the item-removal path.
     */
    public final int mode;
    /**
     * A RewardFragment in the ad path; mode 0 never reads it.
     */
    public final Object host;
    /**
     * The Function0 run after a successful load; mode 0 never reads it.
     */
    public final Object aux;

    public CallbackInvoker(int mode, Object host, Object aux) {
        this.mode = mode;
        this.host = host;
        this.aux = aux;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit = Unit.INSTANCE;
        Object auxValue = this.aux;
        Object hostValue = this.host;
        switch (mode) {
            case 0:
                ResultItem item = (ResultItem) second;
                // The item is flagged as removed and given status 4 even when no list is present
                // to remove it from.
                item.removed = true;
                item.status = 4;
                ResultsHolder resultsHolder = ResultsHolder.INSTANCE;
                // The live value can be null before any list is set, and then nothing is removed
                // or republished.
                ArrayList arrayList = (ArrayList) resultsHolder.items.getValue();
                if (arrayList != null) {
                    // Only the first element equal to the item is removed.
                    arrayList.remove(item);
                    // Setting the list back lets ItemsOrAdCallback diff the adapter's rows and
                    // recount the status buttons.
                    resultsHolder.items.setValue(arrayList);
                }
                return unit;
            default:
                RewardFragment rewardFragment = (RewardFragment) hostValue;
                Function0 onLoaded = (Function0) auxValue;
                boolean loaded = ((Boolean) first).booleanValue();
                Object ad = second;
                try {
                    // The ad is stored whether or not the load succeeded.
                    rewardFragment.rewardedAd = ad;
                    // In both outcomes the progress bar is hidden (8 is View.GONE) and the button
                    // is enabled, so the user can always act next.
                    FragmentRewardBinding progressBinding = rewardFragment.binding;
                    ((ProgressBar) progressBinding.progressBar).setVisibility(8);
                    FragmentRewardBinding buttonBinding = rewardFragment.binding;
                    ((MaterialButton) buttonBinding.actionButton).setEnabled(true);
                    if (loaded) {
                        FragmentRewardBinding readyBinding = rewardFragment.binding;
                        ((MaterialButton) readyBinding.actionButton).setText(rewardFragment.getString(R.string.reward_watch_video));
                        // The callback runs only on success, after the button text has changed.
                        onLoaded.invoke();
                    } else {
                        FragmentRewardBinding retryBinding = rewardFragment.binding;
                        ((MaterialButton) retryBinding.actionButton).setText(rewardFragment.getString(R.string.retry));
                    }
                    return unit;
                } catch (Exception e) {
                    // Any exception from the binding or the callback is logged and ignored, and
                    // Unit is still returned.
                    Log.d("Purchase", "Exception when calling loadRewardedVideoAd.onLoaded()");
                    return unit;
                }
        }
    }
}
