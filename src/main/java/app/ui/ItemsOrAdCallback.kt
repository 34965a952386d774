/*
 * Acts as a one-argument callback whose behaviour depends on kind. With kind 0 it receives the
 * latest result list, copies it into the RecyclerView's ResultAdapter through a DiffUtil diff, and
 * updates the processed and processing buttons and the activity's serviceBindCount. Any other kind
 * treats the argument as a readiness flag. It then either reports no ad to the stored callback or
 * starts a rewarded ad load for the loader's ad unit.
 */
package app.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.RewardHolder
import app.ads.RewardLoadCallback
import app.ads.RewardedLoader
import app.databinding.AppContentBinding
import app.model.ResultDiffCallback
import app.model.ResultItem
import app.ui.results.ResultAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import net.garnovan.android.image2svg.MainActivity
import net.garnovan.android.pngopt.R

/**
 * payload and secondary change type with kind: they are the RecyclerView and the content binding
 * for kind 0, and the result callback and a RewardedLoader otherwise.
 */
class ItemsOrAdCallback(
    val payload: Any,
    val secondary: Any,
    val activity: Activity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(bundle: Any?) {
        when (kind) {
            0 -> {
                val recycler = payload as RecyclerView
                val openSaveBinding = secondary as AppContentBinding
                val main = activity as MainActivity
                @Suppress("UNCHECKED_CAST")
                val oldItems = bundle as ArrayList<ResultItem>
                // The adapter gets fresh copies so the diff compares against the previous snapshot.
                val newItems = ArrayList<ResultItem>()
                for (oldItem in oldItems) {
                    val new = ResultItem(
                        oldItem.name,
                        oldItem.inputUri,
                        oldItem.outputName,
                        oldItem.outputFolder,
                        oldItem.outputUri,
                        oldItem.status,
                        oldItem.inputBytes,
                        oldItem.inputSize,
                        oldItem.outputBytes,
                        oldItem.outputSize,
                        oldItem.savedPercent,
                    )
                    // progress is not a constructor argument, so without this line every copy
                    // would carry ResultItem's default progress.
                    new.progress = oldItem.progress
                    newItems.add(new)
                }

                val adapter = recycler.adapter as ResultAdapter
                // Diffs the adapter's current list against the fresh copies, with
                // ResultDiffCallback deciding item identity and content equality.
                val result = DiffUtil.calculateDiff(ResultDiffCallback(adapter.items, newItems))

                // The new list must be installed before dispatching, because the notify calls that
                // follow rebind rows from adapter.items.
                adapter.items = newItems
                result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

                // Only status 2 counts as complete and every other status counts as pending, which
                // is wider than the 0-or-1 count below. For statuses [0, 1, 2, 3] this gives
                // complete 1, pending 3 and serviceBindCount 2.
                val complete = newItems.filter { it.status == 2 }.size
                val pending = newItems.size - complete
                // Waiting and converting items keep the notification service going in the background.
                main.serviceBindCount = newItems.count { it.status == 0 || it.status == 1 }
                val status = openSaveBinding.layoutStatus
                (status.second as MaterialButton).apply {
                    text = main.getString(R.string.processing, pending)
                    // Each counter button is hidden when its count is zero.
                    visibility = if (pending == 0) View.GONE else View.VISIBLE
                }
                (status.first as MaterialButton).apply {
                    text = main.getString(R.string.processed, complete)
                    visibility = if (complete == 0) View.GONE else View.VISIBLE
                }
                Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (
                    @ParameterName("ready")
                    Boolean, @ParameterName("ad")
                    Any?,) -> Unit
                val it = secondary as RewardedLoader
                // A false readiness flag, or a loader whose ad unit resource is -1, reports
                // (false, null) without loading anything.
                if (!(bundle as Boolean)) {
                    callback.invoke(false, null)
                } else {
                    val value = RewardHolder(0)
                    val res = it.adUnitRes
                    if (res != -1) {
                        val build = AdRequest.Builder().build()
                        val context = activity
                        // The resource ID is resolved to the ad unit string at load time.
                        // RewardLoadCallback later reports the outcome to the same callback.
                        RewardedAd.load(context, context.getString(res), build, RewardLoadCallback(callback, value))
                    } else {
                        callback.invoke(false, null)
                    }
                }
            }
        }
    }
}
