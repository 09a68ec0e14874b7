/*
 * Binds a fixed list of Anime, given at construction, to rows of thumbnail and title. Rows are
 * inflated with the constructor's context, not the parent's, and the same context starts
 * DetailAnimeActivity on a tap.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.DetailAnimeActivity

/**
 * The horizontal row of suggested anime on the detail screen (AnimeAdapter's sibling); a tap opens
 * the suggestion's own detail screen.
 */
class SuggestionAdapter(private val context: Context, private val animes: List<Anime>) :
    RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false)
    )

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val anime = animes[position]
        ImageLoader.loadImageWithPlaceholder(holder.thumb, anime.thumb, R.drawable.image_error, R.drawable.image_error)
        holder.title.text = anime.title
        // The listener captures this position's anime. The adapter never changes animes, so the
        // captured item stays right for the row.
        holder.itemView.setOnClickListener { DetailAnimeActivity.start(context, anime) }
    }

    /**
     * The count is fixed for the adapter's life, since nothing here replaces or edits animes.
     */
    override fun getItemCount() = animes.size

    class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb: ImageView = itemView.findViewById(R.id.thumb)
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
