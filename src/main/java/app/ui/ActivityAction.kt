package app.ui

import app.model.ResultItem

/**
 * Kind 0 takes a subscription answer: a subscriber's ads are hidden. Kind 1 is the list's delete
 * callback (position, item): the item is marked removed (status 4) and dropped from the list.
 */
class ActivityAction(val activity: AppActivity, val kind: Int) : (Any?) -> Unit, (Any?, Any?) -> Unit {
	override fun invoke(subscribed: Any?) {
		if (subscribed == true) ResultsHolder.adLive.value = false
	}

	override fun invoke(position: Any?, item: Any?) {
		item as ResultItem
		item.removed = true
		item.status = 4
		val items = ResultsHolder.items.value ?: return
		items.remove(item)
		ResultsHolder.items.value = items
	}
}
