// Stands in for Play Billing's ProductDetails; e is the title.
package com.android.billingclient.api;

public final class ProductDetails {

    private final String productId;
    public final String e;

    public ProductDetails(String productId, String title) {
        this.productId = productId;
        this.e = title;
    }

    public String getProductId() {
        return productId;
    }
}
