/*
 * Lists episodes with their watch progress and marks the episode last played for animeId, reading
 * both from AnimeDbHelper. The last-played id is cached and re-read only in onDataChanged, which
 * then redraws every row. Progress is queried from the database for each row on every bind. A tap
 * reports the adapter position to onClick.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Episode

/**
 * The episode grid of the detail screen: each episode with its watch progress; the episode played
 * last is marked. A tap gives the episode's position to onClick.
 */
class EpisodeAdapter(
    private val context: Context,
    private val animeId: String,
    private val episodes: List<Episode>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>(), OnDataChanged {

    private val animeDb = AnimeDbHelper.obtain(context)
    /**
     * Compared against each Episode.id when binding. It goes stale until onDataChanged runs.
     */
    private var lastEpisode = animeDb.getLastEpisode(animeId)

    override fun onDataChanged() {
        lastEpisode = animeDb.getLastEpisode(animeId)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false)
    )

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.title.text = episode.title
        holder.itemView.setBackgroundResource(
            if (episode.id == lastEpisode) R.drawable.bg_season_current else R.drawable.bg_episode_normal
        )
        // When progress is 0 the bar is made invisible rather than gone, so rows keep the same
        // height.
        val percent = animeDb.getWatchProgressPercent(episode)
        holder.progress.progress = percent
        holder.progress.visibility = if (percent > 0) View.VISIBLE else View.INVISIBLE
        // The position is read at tap time, so it follows later moves.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }

    override fun getItemCount() = episodes.size

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val progress: ProgressBar = itemView.findViewById(R.id.progress)
    }
}
