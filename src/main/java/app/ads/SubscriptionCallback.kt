/*
 * Carries a subscription query along the loader chain. Each loader reports to this callback, which
 * either passes the answer to action or moves next to the following loader.
 */
package app.ads

import app.advertising.AdController
import app.ui.AppActivity
import kotlin.jvm.internal.Ref

/**
 * A subscription answer goes to action; a failure asks the next loader, and after the last one
 * nothing happens.
 */
class SubscriptionCallback(
	val next: Ref.ObjectRef<AdLoader?>,
	val controller: AdController,
	val activity: AppActivity,
	val self: Ref.ObjectRef<SubscriptionCallback>,
	val done: () -> Unit,
	val action: (Any?) -> Unit,
) : (Boolean, Any?) -> Unit {
	override fun invoke(ok: Boolean, subscribed: Any?) {
		if (ok) {
			action(subscribed)
			return
		}
		next.element = controller.after(next.element)
		// done goes to each loader in turn. When no loader is left, done is not called here.
		next.element?.loadSubscription(activity, self.element, done)
	}
}
