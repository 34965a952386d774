/*
 * Shows the purchasable products. onCreate puts the shared billing client into config.
 * onCreateView then queries the products, sorts them with the title comparator and adds one padded
 * text row per product; a tap on a row goes through ItemClickListener with that product's id.
 * config.market is lateinit, so onCreateView relies on onCreate having run first.
 */
package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.billing.Subscriptions
import app.ui.results.ItemCallbacks
import app.ui.results.ItemClickListener
import app.ui2.BaseFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import net.garnovan.android.pngopt.R

/** Lists the store's ad-free subscriptions by title; tapping one opens it in the market. */
class PurchaseFragment : BaseFragment() {
	class Config {
		lateinit var market: BillingClient
	}

	@JvmField val config = Config()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		config.market = Subscriptions.shared.client
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.fragment_purchase, container, false)
		val list = root.findViewById<LinearLayout>(R.id.purchase_list)
		val byTitle = ItemCallbacks(1)
		// The query returns its list directly on the calling thread, once each time the view is
		// created.
		val products = config.market.queryProductDetails().sortedWith { a: ProductDetails, b: ProductDetails -> byTitle.invoke(a, b) as Int }
		for (product in products) {
			val row = TextView(requireContext())
			row.text = product.title
			// setPadding takes pixels, so this spacing changes with screen density.
			row.setPadding(48, 48, 48, 48)
			row.setOnClickListener(ItemClickListener(2, this, product.productId))
			list.addView(row)
		}
		return root
	}
}
