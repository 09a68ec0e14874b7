/*
 * Turns a list of Anime items into item_anime rows with a thumbnail, title, score badge and an
 * episode or duration label, and AnimeDiffCallback computes list changes. Tapping a row runs
 * openAnimeAfterAd, which may show an ad through AdManager before openAnime starts
 * DetailAnimeActivity. onCreateViewHolder writes isTelevision and onBindViewHolder reads it, so
 * focus handling is attached only after a holder has been created. On television devices, focus
 * changes swap highlight colors and scale the row.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.view.DetailAnimeActivity

class AnimeAdapter  : ListAdapter<Anime, AnimeAdapter.AnimeViewHolder>(AnimeDiffCallback()) {
    /**
     * Every holder shares this flag, and each onCreateViewHolder call overwrites it from
     * DensityUtils.isTelevision.
     */
    @JvmField
    var isTelevision = false
    inner class AnimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById<LinearLayout>(ViewIds.root)
        val thumb: ImageView = itemView.findViewById<ImageView>(ViewIds.thumb)
        val episode: TextView = itemView.findViewById<TextView>(ViewIds.episode)
        val title: TextView = itemView.findViewById<TextView>(ViewIds.title)

        val score: TextView = itemView.findViewById<TextView>(ViewIds.score)
    }

    fun openAnime(context: Context, view: View, anime: Anime, transition : Boolean = true){
        if(transition){
            // This path casts context to Activity, so a context that is not an Activity throws
            // ClassCastException here.
            DetailAnimeActivity.startWithTransition(context as Activity, anime, view)


        }else{
            // Without the transition, the Anime goes to the detail screen as the "anime" extra of
            // a plain Intent.
            val intent = Intent(context, DetailAnimeActivity::class.java)
            intent.putExtra("anime", anime)
            context.startActivity(intent)
        }

    }
    fun openAnimeAfterAd(
        context: Context,
        view: View,
        anime: Anime
    ){
        // An ad is considered only when all four AdConfig and AppPreferences checks pass;
        // otherwise the detail screen opens at once with the transition.
        if(AdConfig.isShowAdsGoDetail()
            && AppPreferences.isChecked()
            && AppPreferences.isMatchId
            && !AppPreferences.isVip) {
            if (AdManager.getInstance(context).isLoaded) {
                AdManager.getInstance(context).showAd(
                    AdConfig.getTimeLimitActionAds()
                ) {
                    // Once the ad's callback runs, the detail screen opens without the shared-view
                    // transition.
                    openAnime(context, view, anime, false)
                }
            } else {
                openAnime(context, view, anime)
            }
        }else {
            openAnime(context, view, anime)
        }
    }

    /**
     * Maps a score string to a badge background: "8.5" gives high, "6" gives medium and "4.9"
     * gives low. Text that toFloat cannot parse, such as "N/A", throws, and the catch falls
     * through to low.
     */
    fun scoreBackground(score: String) : Int {
        try {
            if (score.toFloat() >= 8) {
                return R.drawable.bg_high_score
            } else if (score.toFloat() >= 5) {
                return R.drawable.bg_medium_score
            }
        }catch (e: Exception){}
        return R.drawable.bg_low_score
    }

    fun unfocusItem(view: View) {

        view.findViewById<LinearLayout>(ViewIds.root)
            .setBackgroundColor(Color.TRANSPARENT)
        view.findViewById<TextView>(ViewIds.title)
            .setTextColor(ContextCompat.getColor(view.context, R.color.anime_title_normal))

        // Returns the row to normal size, undoing the 1.2 scale set by focusItem.
        view.animate().scaleX(1f).scaleY(1f).start()
    }

    fun focusItem(view: View) {

        view.findViewById<LinearLayout>(ViewIds.root)
            .setBackgroundColor(ContextCompat.getColor(view.context, R.color.anime_bg_focus))
        view.findViewById<TextView>(ViewIds.title)
            .setTextColor(ContextCompat.getColor(view.context, R.color.anime_title_focus))

        view.animate().scaleX(1.2f).scaleY(1.2f).start()
    }

    override fun onBindViewHolder(
        holder: AnimeViewHolder,
        position: Int
    ) {
        val anime = getItem(position)
        ImageLoader.loadImageWithPlaceholder(
            holder.thumb,
            anime.thumb,
            R.drawable.image_error,
            R.drawable.image_error,
        )
        holder.title.text = anime.title
        // An empty score hides the badge instead of showing a blank one.
        if(anime.score.isNotEmpty()) {
            holder.score.visibility = View.VISIBLE
            holder.score.text = anime.score
            holder.score.setBackgroundResource(scoreBackground(anime.score))
        }else{
            holder.score.visibility = View.GONE
        }
        // Single entries show their duration and hide the label when the duration is empty.
        if(anime.isSingleAnime){
            holder.episode.visibility =
                if(anime.duration.isEmpty()) View.GONE else View.VISIBLE
            holder.episode.text = anime.duration
        }
        else {
            // With totalEpisode "12" and currentEpisode 3 the label reads "3/12". With an empty or
            // "???" total it reads "Ep 3". The label is hidden when currentEpisode is 0 or less.
            holder.episode.text =
                if ((anime.totalEpisode.isEmpty()) || (anime.totalEpisode == "???"))
                    "Ep ${anime.currentEpisode}"
                else
                    "${anime.currentEpisode}/${anime.totalEpisode}"
            holder.episode.visibility = if(anime.currentEpisode > 0) View.VISIBLE else View.GONE
        }
        holder.root.setOnClickListener {
            // The thumbnail is passed as the view used by startWithTransition.
            openAnimeAfterAd(holder.root.context, holder.thumb, anime)
        }
        if(isTelevision){
            // This listener is attached only on television and switches between focusItem and
            // unfocusItem as focus enters and leaves the row.
            holder.root.setOnFocusChangeListener { view, hasFocus ->
                if(hasFocus){
                    focusItem(view)
                }else{
                    unfocusItem(view)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimeViewHolder {
        val context = parent.context
        isTelevision = DensityUtils.isTelevision(context)



        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_anime, parent, false)


        return AnimeViewHolder(view)
    }


}
