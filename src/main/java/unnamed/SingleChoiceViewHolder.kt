/*
 * Holds the radio button and title of one row in a single-choice list, and reports a tap on the
 * row to the adapter as a selection of the row's current position.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

class SingleChoiceViewHolder(
    itemView: View,
    private val adapter: SingleChoiceAdapter
) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {
    val control: AppCompatRadioButton
    val title: TextView

    init {
        itemView.setOnClickListener(this)
        control = itemView.findViewById(R.id.md_control)
        title = itemView.findViewById(R.id.md_title)
    }

    fun setEnabledState(enabled: Boolean) {
        itemView.isEnabled = enabled
        control.isEnabled = enabled
        title.isEnabled = enabled
    }

    override fun onClick(view: View) {
        // A negative position means the holder is no longer bound to an item, for example after
        // removal, so the tap is ignored.
        if (getAdapterPosition() < 0) return
        adapter.select(getAdapterPosition())
    }

}
