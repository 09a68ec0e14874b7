package xyz.vc.foxanime.view

/**
 * One VIP pack of the config's `all_pack_vip` list: a Play product or, when type is "sub", a subscription,
 * with the discount badge and alert line shown on its row (empty hides them).
 */
data class VipPack(
    val id: String,
    val title: String,
    val icon: String,
    val type: String,
    val discount: String,
    val alert: String
)
