// Stand-in for com.anjlab.android.iab.v3.SkuDetails (anjlab billing library): a product's Play listing,
// here only its id and display price.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final String priceText;

    public SkuDetails(String productId, String priceText) {
        this.productId = productId;
        this.priceText = priceText;
    }
}
