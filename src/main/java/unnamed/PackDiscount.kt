/*
 * Plain data holder for a pack's id, discount and prices, all stored as strings.
 */
package unnamed

data class PackDiscount(
    val id: String,
    val discount: String,
    val price: String,
    val priceDiscount: String
)
