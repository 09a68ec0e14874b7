package unnamed

import androidx.recyclerview.widget.DiffUtil
import xyz.vc.foxanime.model.Anime

/** Two entries are the same anime when their ids match, and unchanged when all fields match. */
class AnimeDiffCallback : DiffUtil.ItemCallback<Anime>() {
    override fun areItemsTheSame(oldItem: Anime, newItem: Anime) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Anime, newItem: Anime) = oldItem == newItem
}
