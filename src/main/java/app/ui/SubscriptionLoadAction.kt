/*
 * Starts ad and subscription loads for an activity each time it is invoked. A rewarded load runs
 * once per adLoaded flag. A banner load runs the first time ads are allowed, and later calls only
 * reveal the container. A subscription load starts on every call. Each load begins at the first
 * loader of the activity's AdController and gets a callback that reaches itself through an
 * ObjectRef filled in after construction.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import app.ads.AdLoader
import app.ads.BannerLoadCallback
import app.ads.ChainedLoadCallback
import app.ads.SubscriptionCallback
import app.billing.Subscriptions
import app.databinding.AppBarMainBinding
import kotlin.jvm.internal.Ref

class SubscriptionLoadAction(
    val adLoaded: Ref.BooleanRef,
    val activity: AppActivity,
    val subscriptions: Subscriptions,
) : () -> Unit {
    override fun invoke() {
        val adController = this.activity.adController
        // adLoaded is set before loading, so a second invocation skips the rewarded load even when
        // the first found no loader.
        if (!this.adLoaded.element) {
            this.adLoaded.element = true
            val next2 = Ref.ObjectRef<AdLoader?>()
            next2.element = adController.loaders().firstOrNull()
            val callback2 = Ref.ObjectRef<ChainedLoadCallback>()
            val callback = ChainedLoadCallback(next2, adController, this.activity, callback2, 1)
            callback2.element = callback
            val loader2 = next2.element
            if (loader2 != null) {
                loader2.loadRewarded(this.activity, callback2.element)
            }
        }
        val adContainer = (this.activity.binding.first as AppBarMainBinding).adContainer as LinearLayout?
        val show = ShowAds(this.subscriptions)
        if (show.invoke()) {
            // After an earlier banner request, only the container needs to be made visible again.
            if (adController.bannerShown) {
                adContainer?.visibility = View.VISIBLE
            } else {
                // bannerShown is set before loading, so with an empty loader list later calls only
                // make the container visible.
                adController.bannerShown = true
                val next = Ref.ObjectRef<AdLoader?>()
                next.element = adController.loaders().firstOrNull()
                val callback3 = Ref.ObjectRef<BannerLoadCallback>()
                val callback = BannerLoadCallback(next, adController, this.activity, adContainer, show, callback3)
                callback3.element = callback
                val loader = next.element
                if (loader != null) {
                    loader.loadBanner(this.activity, adContainer, show, callback3.element)
                }
            }
        }
        val action = ActivityAction(this.activity, 0)
        // Kind 2 makes this action a no-op.
        val noOp = NotificationServiceAction(this.activity, 2)
        val next3 = Ref.ObjectRef<AdLoader?>()
        next3.element = adController.loaders().firstOrNull()
        val callback4 = Ref.ObjectRef<SubscriptionCallback>()
        val callback5 = SubscriptionCallback(next3, adController, this.activity, callback4, noOp, action)
        callback4.element = callback5
        val loader3 = next3.element
        if (loader3 != null) {
            loader3.loadSubscription(this.activity, callback4.element, noOp)
        }
    }
}
