/*
 * Adapts activity actions to the function types that observers and list callbacks expect.
 */
package app.ui

/**
 * Kind 0 takes a subscription answer: a subscriber's ads are hidden. Kind 1 is the list's delete
 * callback (position, item), removing the item as a tap on the row does.
 */
class ActivityAction(val activity: AppActivity, val kind: Int) : (Any?) -> Unit, (Any?, Any?) -> Unit {
	override fun invoke(subscribed: Any?) {
		// Only an exact true hides the ads. false or null leaves adLive as it was.
		if (subscribed == true) ResultsHolder.adLive.value = false
	}

	override fun invoke(position: Any?, item: Any?) {
		CallbackInvoker(0, activity, null).invoke(position, item)
	}
}
