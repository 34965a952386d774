/*
 * Keeps one shared store connection and mirrors its paid flag into a LiveData that the ad code
 * observes.
 */
package app.billing

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient

/** The store connection and whether the user holds the ad-free subscription. */
class Subscriptions private constructor() {
	/**
	 * The client's listener pushes each purchase result into subscriptionLive.
	 */
	@JvmField val client: BillingClient = BillingClient { paid -> subscriptionLive.value = paid }

	/** true while subscribed; purchases and refresh() update it. */
	@JvmField val subscriptionLive: MutableLiveData<Any?> = MutableLiveData(client.isPaid)

	/** Asks the store again; returns whether the user is subscribed. */
	fun refresh(): Boolean {
		val paid = client.isPaid
		// The value is set only when it changes, so observers are not woken for an equal value.
		// LiveData.setValue must run on the main thread, so refresh must run there too.
		if (subscriptionLive.value != paid) subscriptionLive.value = paid
		return paid
	}

	companion object {
		/**
		 * One instance per process, created when the class is first loaded.
		 */
		@JvmStatic val shared = Subscriptions()
	}
}
