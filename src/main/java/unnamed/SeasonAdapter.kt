/*
 * Shows a list of Anime seasons as buttons in a RecyclerView. onCreateViewHolder inflates
 * item_season, and onBindViewHolder sets each button's title, picks its background from the
 * release flag and attaches a click handler. A click opens DetailAnimeActivity only for a season
 * whose release flag is false. Released seasons, drawn with the current-season background, do
 * nothing when clicked.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.DetailAnimeActivity

internal class SeasonAdapter(
    val seasons: List<Anime>
) :
    RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasons[position]
        holder.seasonView.text = season.title
        holder.seasonView.background = ContextCompat.getDrawable(
            holder.seasonView.context,
            if (season.release) R.drawable.bg_season_current
            else R.drawable.bg_episode_normal
        )
        // The listener is replaced on every bind, so a recycled holder acts on the season it now
        // shows.
        holder.seasonView.setOnClickListener { onItemClick(season, holder, it) }
    }

    override fun getItemCount() = seasons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SeasonViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_season,
            parent,
            false
        )
    )

    companion object {
        private fun onItemClick(season: Anime, holder: SeasonViewHolder, view: View) {
            if (!season.release) {
                DetailAnimeActivity.start(holder.seasonView.context, season)
            }
        }
    }

    class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val seasonView: Button = itemView.findViewById(R.id.season)
    }
}
