/*
 * Filters repeated subscription values so the ad load runs only when the value changes.
 */
package app.ui

import app.billing.Subscriptions

/** Runs load for the first subscription value and whenever it changes. */
class SubscriptionChangeCallback(
	val subscriptions: Subscriptions,
	val activity: AppActivity,
	val load: () -> Unit,
) : (Any?) -> Unit {
	/**
	 * Starts as this object, which no subscription value equals, so the first value, even null,
	 * always runs load.
	 */
	private var last: Any? = this

	override fun invoke(value: Any?) {
		if (value == last) return
		last = value
		load()
	}
}
