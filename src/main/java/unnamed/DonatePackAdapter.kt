/*
 * Binds a fixed list of DonatePack entries into item_vip_package rows and reports the tapped pack
 * itself, not its position. The listener can be set at any time, because each row's click handler
 * reads onItemClick only when tapped.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.view.DonatePack

/**
 * Rows of DonateActivity: icon, title and configured price of each donate pack (an item_vip_package row).
 */
class DonatePackAdapter(val packages: List<DonatePack>) : RecyclerView.Adapter<DonatePackAdapter.DonatePackViewHolder>() {

    private var onItemClick: ((DonatePack) -> Unit)? = null

    override fun onBindViewHolder(holder: DonatePackViewHolder, position: Int) {
        val pack = packages[position]
        // The icon loads through ImageLoader, and the price is shown exactly as the pack holds it.
        ImageLoader.loadImage(holder.icon, pack.icon)
        holder.title.text = pack.title
        holder.price.text = pack.price
        // The pack is captured at bind time, and a rebind replaces the handler.
        holder.itemView.setOnClickListener { onItemClick?.invoke(pack) }
    }

    override fun getItemCount(): Int = packages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DonatePackViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vip_package, parent, false)
    )

    fun setOnItemClickListener(onItemClick: (DonatePack) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * The views are looked up once per holder and reused on every rebind.
     */
    class DonatePackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val price: TextView = itemView.findViewById(R.id.price)
    }
}
