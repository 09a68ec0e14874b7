/*
 * Shows LinkPlay items in a RecyclerView and passes taps to a PlayLinkListener. setItems replaces
 * the whole list and redraws every row. onBindViewHolder fills each row from the item at its
 * position, and gives the row and its download view the same click handler. The listener can be
 * set before or after the items, and a tap with no listener set does nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.LinkPlay

/**
 * The downloader's links of an episode: quality, label, size in MB and the dubbed / slow marks;
 * a tap on a link gives it to the PlayLinkListener.
 */
class LinkPlayAdapter : RecyclerView.Adapter<LinkPlayAdapter.LinkViewHolder>() {

    /**
     * The adapter owns this list: setItems copies the given links into it, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private val items = mutableListOf<LinkPlay>()
    private var playLinkListener: PlayLinkListener? = null

    fun setPlayLinkListener(listener: PlayLinkListener) {
        playLinkListener = listener
    }

    fun setItems(links: List<LinkPlay>) {
        items.clear()
        items.addAll(links)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LinkViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_link_play, parent, false)
    )

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = items[position]
        holder.quality.text = "${link.quality}p"
        holder.title.text = link.label
        holder.size.text = "${link.fileSize} MB"
        holder.dubbed.visibility = if (link.isDub) View.VISIBLE else View.GONE
        holder.slow.visibility = if (link.isSlow) View.VISIBLE else View.GONE
        // The handler looks up the item by holder.adapterPosition when the tap happens, not when
        // the row is bound, so the row and its download view always act on the same current item.
        val click = View.OnClickListener { playLinkListener?.onPlayLink(items[holder.adapterPosition]) }
        holder.itemView.setOnClickListener(click)
        holder.download.setOnClickListener(click)
    }

    override fun getItemCount() = items.size

    class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val quality: TextView = itemView.findViewById(R.id.quality)
        val title: TextView = itemView.findViewById(R.id.title)
        val size: TextView = itemView.findViewById(R.id.size)
        val dubbed: TextView = itemView.findViewById(R.id.dubbed)
        val slow: TextView = itemView.findViewById(R.id.alertLinkSlow)
        val download: View = itemView.findViewById(R.id.download)
    }
}
