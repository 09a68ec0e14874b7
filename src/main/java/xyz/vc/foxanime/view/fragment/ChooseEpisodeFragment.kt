package xyz.vc.foxanime.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EpisodeAdapter
import xyz.vc.foxanime.R
import xyz.vc.foxanime.bus.BusEvent
import xyz.vc.foxanime.model.Anime

/**
 * The episodes of an anime in the drawer of the player and of the downloader; a tap tells the
 * host activity (an OnEpisodeSelectedListener) the episode's position. The last played episode
 * and the watch progress are refreshed when the player changes the current episode.
 */
class ChooseEpisodeFragment : Fragment() {

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(position: Int)
    }

    private var adapter: EpisodeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_episode, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val anime = requireArguments().getParcelable<Anime>("anime")!!
        // A tap reaches the host only when it implements OnEpisodeSelectedListener; otherwise it
        // is dropped.
        adapter = EpisodeAdapter(requireContext(), anime.id, anime.episodes) { position ->
            (activity as? OnEpisodeSelectedListener)?.onEpisodeSelected(position)
        }
        view.findViewById<RecyclerView>(R.id.list).apply {
            // The column count comes from resources, so it can differ by screen configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.number_column_episode))
            adapter = this@ChooseEpisodeFragment.adapter
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so episode changes that happen while stopped
        // are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(event: BusEvent) {
        // Other events are ignored. Only a change of the current episode refreshes the last played
        // mark and the progress.
        if (event == BusEvent.CHANGED_CURRENT_EPISODE) {
            adapter?.onDataChanged()
        }
    }

    companion object {
        fun newInstance(anime: Anime): Fragment = ChooseEpisodeFragment().apply {
            arguments = Bundle().apply { putParcelable("anime", anime) }
        }
    }
}
