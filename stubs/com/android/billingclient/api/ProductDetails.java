// Stands in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    private final String title;

    /**
     * Only this stub lets apps build ProductDetails from an id and title; Play Billing's own
     * ProductDetails has no public constructor.
     */
    public ProductDetails(String productId, String title) {
        this.productId = productId;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }
}
