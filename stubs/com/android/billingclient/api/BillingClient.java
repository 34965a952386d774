// Stands in for Play Billing's BillingClient: a store offering two ad-free subscriptions, answering
// synchronously. Nothing is bought unless a test calls setPaid.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BillingClient {

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(boolean paid);
    }

    private static boolean paid;
    private static final List<PurchasesUpdatedListener> LISTENERS = new ArrayList<>();

    /**
     * Play Billing builds clients through newBuilder; here the constructor takes the listener, and
     * every instance shares one static paid flag.
     */
    public BillingClient(PurchasesUpdatedListener listener) {
        LISTENERS.add(listener);
    }

    /** Test hook: the user buys (true) or ends (false) the subscription; listeners hear of it. */
    public static void setPaid(boolean value) {
        paid = value;
        for (PurchasesUpdatedListener listener : LISTENERS) {
            listener.onPurchasesUpdated(value);
        }
    }

    public boolean isPaid() {
        return paid;
    }

    public List<ProductDetails> queryProductDetails() {
        return Arrays.asList(new ProductDetails("ads_free_year", "Remove ads for a year"),
                new ProductDetails("ads_free_month", "Remove ads for a month"));
    }
}
