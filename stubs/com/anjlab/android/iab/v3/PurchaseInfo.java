// Stand-in for com.anjlab.android.iab.v3.PurchaseInfo (anjlab billing library): the receipt of a completed
// purchase, which the app only passes along.
package com.anjlab.android.iab.v3;

/**
 * Empty here; the library's class carries the purchase data and its signature.
 */
public class PurchaseInfo {
}
