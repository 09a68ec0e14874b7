// Stand-in for com.anjlab.android.iab.v3.SkuDetails (anjlab billing library): a product's Play listing,
// here only its display price.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String priceText;

    public SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
