/*
 * A null subscription value counts as not subscribed, so ads show until the store answers true.
 */
package app.ui

import app.billing.Subscriptions

/** true while the user has no subscription, that is while ads are to be shown. */
class ShowAds(val subscriptions: Subscriptions) : () -> Boolean {
	override fun invoke(): Boolean = subscriptions.subscriptionLive.value != true
}
