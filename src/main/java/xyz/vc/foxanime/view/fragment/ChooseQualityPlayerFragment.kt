/*
 * Bottom sheet listing the current episode's play links, built from the list and selected index
 * that newInstance puts in its arguments. The host sets the two listeners on the instance after
 * creating it. They are plain fields and not part of the arguments, so they are null on an
 * instance the system recreates. Each row shows quality and label, and the row at the selected
 * index is bold and in the accent colour.
 */
package xyz.vc.foxanime.view.fragment

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.LinkPlay

/**
 * The player's links of the current episode, the playing one marked; a tap gives the link's
 * position to the link change listener, and closing the sheet calls the dismiss listener.
 */
class ChooseQualityPlayerFragment : BottomSheetDialogFragment() {

    private var linkChangeListener: ((Int) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    fun setLinkChangeListener(listener: (Int) -> Unit) {
        linkChangeListener = listener
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_quality_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both values come from newInstance; the !! throws if the fragment was created without
        // them.
        val links = requireArguments().getParcelableArrayList<LinkPlay>("links")!!
        val selected = requireArguments().getInt("selected")
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = QualityAdapter(links, selected)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss handling, on any close of the sheet.
        dismissListener?.invoke()
    }

    private inner class QualityAdapter(private val links: List<LinkPlay>, private val selected: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_quality_player, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val link = links[position]
            (holder.itemView as TextView).apply {
                // E.g. quality 720 and label "HD" show as "720p  HD", with two spaces between
                // them.
                text = "${link.quality}p  ${link.label}"
                setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
                if (position == selected) setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                // adapterPosition is read at click time rather than capturing position, so the
                // index stays correct if the list changes. It can be NO_POSITION (-1) while a
                // layout is pending.
                setOnClickListener { linkChangeListener?.invoke(holder.adapterPosition) }
            }
        }

        override fun getItemCount() = links.size
    }

    companion object {
        /**
         * links is an ArrayList because Bundle.putParcelableArrayList takes one. selected is an
         * index into it, and a value outside the list marks no row.
         */
        fun newInstance(links: ArrayList<LinkPlay>, selected: Int) = ChooseQualityPlayerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("links", links)
                putInt("selected", selected)
            }
        }
    }
}
