/*
 * Shows a flat list of CategorySection items in a grid, where header entries and category entries
 * use different layouts. The layout resource ids double as view types, so onCreateViewHolder
 * inflates whatever id getItemViewType returned. When the adapter is attached to a
 * GridLayoutManager, headers span a full row; with any other layout manager, spans are left alone.
 * Taps on category cells go to the listener set through setOnItemClickListener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.CategorySection

/**
 * The categories of a source in sections: a header row spans the whole grid, each category is a
 * cell in the category's colours.
 */
class CategoryAdapter(
    private val layoutResId: Int,
    private val sectionHeadResId: Int,
    private val data: List<CategorySection>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClick: ((CategoryAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (CategoryAdapter, View, Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = data.size

    /**
     * Example: with sectionHeadResId A and layoutResId B, a header returns A, and
     * onCreateViewHolder inflates A. The two ids must differ, or headers and cells would share
     * recycled holders.
     */
    override fun getItemViewType(position: Int) = if (data[position].isHeader) sectionHeadResId else layoutResId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val section = data[position]
        if (section.isHeader) {
            // The header layout must contain R.id.header and the cell layout must contain
            // R.id.category, or these calls fail.
            holder.itemView.findViewById<TextView>(R.id.header).text = section.header
        } else {
            val category = holder.itemView.findViewById<TextView>(R.id.category)
            category.text = section.t.title
            category.setBackgroundColor(section.t.color.bgColor)
            category.setTextColor(section.t.color.textColor)
            // The position is read at tap time, so it stays correct after items move. Header rows
            // get no click listener.
            holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // This runs only on attach, so the grid layout manager must be set before the adapter.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) = if (data[position].isHeader) layoutManager.spanCount else 1
        }
    }
}
