/*
 * RecyclerView adapter that lists VIP packages. Binding a row fills the icon, title, discount and
 * alert, then asks BillingManager for subscription or product details according to the pack's
 * type, and a listener fills in the price later. Row clicks go to the callback set through
 * setOnItemClick, and the row for the package stored as current is disabled.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails

import xyz.vc.foxanime.R
import xyz.vc.foxanime.view.VipPack

class VipPackAdapter(
    val billingManager: BillingManager,
    val packages: List<VipPack>
) : RecyclerView.Adapter<VipPackAdapter.VipPackViewHolder>() {

    /**
     * Must be set before any row is clicked, because the click handler dereferences it with !!.
     */
    var onClickItem: ((VipPack) -> Unit)? = null

    override fun onBindViewHolder(holder: VipPackViewHolder, position: Int) {
        val adapterPosition = packages[position]
        ImageLoader.loadImage(holder.icon, adapterPosition.icon)
        holder.title.text = adapterPosition.title

        val billingProcessor = object : BillingProcessor.ISkuDetailsResponseListener {
            override fun onSkuDetailsError(msg: String) {
                holder.price.visibility = View.GONE
            }

            override fun onSkuDetailsResponse(products: List<SkuDetails>?) {
                // A null list leaves the price text unchanged; otherwise the first entry's
                // priceText is shown.
                products?.let {
                    holder.price.text = it[0].priceText
                }
            }
        }
        // Type "sub" looks up subscription details; every other type is looked up as a product.
        if (adapterPosition.type == "sub") {
            billingManager.loadSubscriptionDetails(adapterPosition.id, billingProcessor)
        } else {
            billingManager.loadProductDetails(adapterPosition.id, billingProcessor)
        }

        if (adapterPosition.discount.isNotEmpty()) {
            // For example, a discount of "20%" is displayed as "-20%".
            holder.discount.text = "-${adapterPosition.discount}"
            holder.discount.visibility = View.VISIBLE
        } else {
            holder.discount.visibility = View.GONE
        }

        // The alert text is always assigned, even when the view ends up hidden.
        holder.alert.text = adapterPosition.alert
        holder.alert.visibility = if (adapterPosition.alert.isNotEmpty()) View.VISIBLE else View.GONE

        holder.root.setOnClickListener {
            onClickItem!!.invoke(adapterPosition)
        }
        // The row for the package stored as current is disabled, so clicks on it are not
        // delivered.
        holder.root.isEnabled = AppPreferences.getCurrentPackageVip() != adapterPosition.id
    }

    override fun getItemCount(): Int = packages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipPackViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return VipPackViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.item_vip_package, parent, false)
        )
    }

    fun setOnItemClick(onClickItem: (VipPack) -> Unit) {
        this.onClickItem = onClickItem
    }

    inner class VipPackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every lookup uses !!, so a layout that lacks any of these ids fails as soon as the
         * holder is created.
         */
        internal val root: View = itemView.findViewById<RelativeLayout>(R.id.root)!!

        internal val icon = itemView.findViewById<ImageView>(R.id.icon)!!

        internal val title = itemView.findViewById<TextView>(R.id.title)!!

        internal val price = itemView.findViewById<TextView>(R.id.price)!!

        internal val alert = itemView.findViewById<TextView>(R.id.alert)!!

        internal val discount = itemView.findViewById<TextView>(R.id.discount)!!
    }
}
