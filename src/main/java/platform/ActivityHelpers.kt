/*
 * Builds the store's subscription link from the product id and the app's package name, then opens
 * it with a VIEW intent.
 */
package platform

import android.app.Activity
import android.content.Intent
import android.net.Uri

object ActivityHelpers {
	/** Opens the store's page of the subscription productId for this app. */
	@JvmStatic fun openInMarket(activity: Activity, productId: String) {
		val uri = "https://play.google.com/store/account/subscriptions?sku=$productId&package=${activity.packageName}"
		activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
	}
}
