/*
 * Lists the playable links for one episode of the anime passed in the intent, and hands a tapped
 * link to a permission check before it is downloaded. Episodes are picked in a
 * ChooseEpisodeFragment inside an end-side drawer, which stays locked shut for single anime. Each
 * pick disposes the previous load and asks AnimeLoader for links, which arrive in onLinksLoaded.
 * There they are deduplicated by URL and sized on an IO thread, then appended to the links already
 * shown, filtered and sorted by quality. The disposables container is replaced on every load and
 * disposed in onDestroy.
 */
package xyz.vc.foxanime.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import unnamed.AnimeLoader
import unnamed.DownloadPermissions
import unnamed.LinkCallback
import unnamed.LinkPlayAdapter
import unnamed.LinkTracker
import unnamed.Logger
import unnamed.PermissionCallback
import unnamed.PlayLinkListener
import unnamed.ViewIds

import xyz.vc.foxanime.R
import xyz.vc.foxanime.downloadmanager.DownloadManager
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.LinkPlay
import xyz.vc.foxanime.view.fragment.ChooseEpisodeFragment

class DownloaderActivity: BaseActivity(), ChooseEpisodeFragment.OnEpisodeSelectedListener,
        LinkCallback, PlayLinkListener {

    private val views: MutableMap<Int, View> = mutableMapOf()

    val linkAdapter = LinkPlayAdapter()
    lateinit var anime : Anime
    /**
     * Index into anime.episodes, used for the toolbar subtitle and for downloadLink.
     */
    var episodeIndex: Int = 0
    /**
     * Links shown for the current episode. It is cleared at each load and replaced with the sorted
     * merge in applyLinks.
     */
    val linkPlays = mutableListOf<LinkPlay>()
    lateinit var downloadManager : DownloadManager

    /**
     * A var because loadLinks swaps in the container AnimeLoader returns. In RxJava, a disposed
     * CompositeDisposable immediately disposes anything added to it later, so onLinksLoaded needs
     * a live container.
     */
    var disposables = CompositeDisposable()

    private val linkTracker = LinkTracker()

    companion object {

        fun start(context: Context, anime: Anime) {
            val intent = Intent(context, DownloaderActivity::class.java)
            intent.putExtra("anime", anime)
            context.startActivity(intent)
        }
    }

    fun reset() {
    }

    /**
     * While the episode drawer is open, Back only closes it.
     */
    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anime extra is required, and the !! throws if it is absent.
        anime = intent.getParcelableExtra("anime")!!
        setContentView(R.layout.activity_downloader)
        setupToolbar()
        setupRecycler()
        setupEpisodeFragment()
        // Episode 0 is loaded at once. updateSubtitle reads supportActionBar, so setupToolbar must
        // run before this call. A multi-episode anime with an empty episode list would throw on
        // episodes[0].
        onEpisodeSelected(0)
        downloadManager = DownloadManager(this)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewCached(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupRecycler() {
        linkAdapter.setPlayLinkListener(this)
        findViewCached<RecyclerView>(ViewIds.list)!!.adapter = linkAdapter
        findViewCached<RecyclerView>(ViewIds.list)!!.layoutManager = LinearLayoutManager(this)
    }

    private fun setupEpisodeFragment() {
        val fragment = ChooseEpisodeFragment.newInstance(anime)
        supportFragmentManager.beginTransaction()
                .replace(R.id.navigation, fragment)
                .commit()

        // For a single anime the drawer can't be opened, and onPrepareOptionsMenu also hides the
        // episodes menu item.
        if (anime.isSingleAnime) {
            findViewCached<DrawerLayout>(ViewIds.drawer)!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_downloader, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu!!.findItem(R.id.episodes).isVisible = !anime.isSingleAnime
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Both handled ids still fall through to super, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.episodes -> {
                openEpisodeDrawer()
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openEpisodeDrawer() {
        findViewCached<DrawerLayout>(ViewIds.drawer)!!.openDrawer(Gravity.END)
    }

    private fun closeDrawer() {
        findViewCached<DrawerLayout>(ViewIds.drawer)!!.closeDrawer(Gravity.END)
    }

    private fun isDrawerOpen(): Boolean {
        return findViewCached<DrawerLayout>(ViewIds.drawer)!!.isDrawerOpen(Gravity.END)
    }

    private fun updateSubtitle() {
        supportActionBar!!.title = anime.title

        if (!anime.isSingleAnime) {
            // Only multi-episode anime get the "Episode <title>" subtitle.
            findViewCached<Toolbar>(ViewIds.toolbar)!!.subtitle =  "${resources.getString(R.string.episode)} ${anime.episodes[episodeIndex].title}"
        }
    }

    override fun onEpisodeSelected(index: Int) {
        episodeIndex = index
        updateSubtitle()
        // The tracker is reset before loadLinks starts, and applyLinks later marks it complete.
        linkTracker.reset()
        loadLinks()
        closeDrawer()
    }

    private fun loadLinks() {
        // Cancels the previous episode's link load and any filtering still running, so late
        // results from it can't be merged into this episode's list.
        disposables.dispose()

        // reset screen state
        findViewCached<MaterialProgressBar>(ViewIds.progressBar)!!.visibility =  View.VISIBLE
        linkPlays.clear()
        linkAdapter.setItems(emptyList())

        disposables = AnimeLoader.loadLinks(this, anime, episodeIndex, this)
    }

    fun showPermissionDialog() {
        MaterialDialog(this).message(R.string.alert_need_permissions).positiveButton(R.string.allow).show()
    }

    fun downloadLink(linkPlay: LinkPlay) {
        downloadManager.downloadEpisode(linkPlay, anime, anime.episodes[episodeIndex])
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        DownloadPermissions.onRequestResult(this, requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Tapping a link does not download it directly. It goes through DownloadPermissions with the
     * link.
     */
    override fun onPlayLink(linkPlay: LinkPlay) {
        DownloadPermissions.checkAndDownload(this, linkPlay)
    }

    /**
     * Deduplication and file-size lookup run on the IO scheduler, and the result is applied on the
     * main thread. The subscription is added to the current container so that the next load or
     * onDestroy cancels it.
     */
    override fun onLinksLoaded(links: List<LinkPlay>) {
        disposables.add(
                Observable.create<List<LinkPlay>> { emitter ->
                    filterUniqueLinks(emitter, links)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> applyLinks(result) }, { error -> logError(error)})
        )
    }

    /**
     * New results are appended to the links already shown, and only those with a positive fileSize
     * are kept. For example, with linkPlays [A q720] and result [B q1080 size 5, C q480 size 0],
     * the list becomes [A, B], then sorted [B, A]. C is dropped.
     */
    private fun applyLinks(result: List<LinkPlay>) {
        linkTracker.complete()
        findViewCached<MaterialProgressBar>(ViewIds.progressBar)!!.visibility = View.GONE
        val list = mutableListOf<LinkPlay>()
        list.addAll(linkPlays)
        list.addAll(result.filter { it.fileSize > 0 })

        val sorted = list.sortedByDescending { it.quality }

        linkAdapter.setItems(sorted)

        linkPlays.clear()
        linkPlays.addAll(sorted)
    }

    private fun logError(error: Throwable) {
        Logger.logException(Exception(error))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    fun handlePermissionRequest(permission: PermissionCallback) {
        permission.proceed()
    }
    private fun <T : View> findViewCached(id: Int): T? {
        return views.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T?
    }

    /**
     * Keeps the first LinkPlay for each link string, so [x, y, x] becomes [x, y]. Then it fills in
     * the size of any entry whose fileSize is 0. If an exception is thrown, no list is emitted and
     * applyLinks does not run, but onComplete is still signalled.
     */
    fun filterUniqueLinks(emitter: ObservableEmitter<List<LinkPlay>>, links: List<LinkPlay>) {
        try {
            val linkCheck = mutableSetOf<String>()
            val result = mutableListOf<LinkPlay>()
            for (linkPlay in links) {
                if (linkCheck.add(linkPlay.link)) {
                    result.add(linkPlay)
                }
            }

            for (linkPlay in result) {
                if (linkPlay.fileSize == 0) {
                    linkPlay.updateFileSize()
                }
            }

            emitter.onNext(result)
        } catch (e : Exception) {
            e.printStackTrace()
        }
        emitter.onComplete()
    }
}
