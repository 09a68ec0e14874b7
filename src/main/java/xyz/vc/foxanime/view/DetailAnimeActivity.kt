/*
 * Shows the detail screen for one anime. It first draws whatever fields arrived in the launching
 * intent. When the anime has no episodes or the user pulls to refresh, it fetches full details,
 * and on success it fills seasons and starts episode and suggestion fetches whose results redraw
 * the matching sections. The mutable mAnime is the single object every update method reads, while
 * the local database supplies favourite, subscription and recent-play state for the action buttons
 * and the menu. Most sections appear only when AppPreferences.isChecked() and isMatchId are both
 * true, ad views are loaded in onResume and destroyed in onPause, and all Rx subscriptions share
 * one CompositeDisposable that is disposed in onDestroy.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_detail_anime.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AnimeLoader
import unnamed.AppPreferences
import unnamed.EpisodeAdapter
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.OnDataChanged
import unnamed.SeasonAdapter
import unnamed.SpacingItemDecoration
import unnamed.SuggestionAdapter
import unnamed.darken
import unnamed.getAttrColor
import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.BannerWrapper
import xyz.vc.foxanime.bus.BusEvent
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.Episode

class DetailAnimeActivity : BaseActivity() {

    private lateinit var mLoader: AnimeLoader
    private lateinit var mAnime: Anime
    /**
     * Height of the poster in pixels, kept current by the global layout listener; it stays 0 until
     * the first layout pass, so any scroll before then already counts as past the poster.
     */
    private var posterHeight = 0
    /**
     * Set by pull-to-refresh so needsReload() fetches even when episodes are present; cleared only
     * when details arrive, so it stays set after a failed load.
     */
    private var forceRefresh = false
    private lateinit var animeDb: AnimeDbHelper
    private var fromNews = false

    /**
     * Holds every fetch subscription started here so that onDestroy can cancel them all at once.
     */
    private val disposables = CompositeDisposable()

    companion object {

        // Starts the screen with a shared-element transition on the poster when a view is given,
        // and with a plain start when poster is null; from_news is true exactly when the anime's
        // title is empty.
        fun startWithTransition(activity: Activity, anime: Anime, poster: View?) {
            val intent = Intent(activity, DetailAnimeActivity::class.java)
            intent.putExtra("anime", anime)
            intent.putExtra("from_news", anime.title.isEmpty())
            if (poster != null) {
                val options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, poster, "poster")
                ContextCompat.startActivity(activity, intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }

        // Plain launch without a transition, carrying the same two extras as startWithTransition.
        fun start(context: Context, anime: Anime) {
            context.startActivity(
                Intent(context, DetailAnimeActivity::class.java)
                    .putExtra("anime", anime)
                    .putExtra("from_news", anime.title.isEmpty())
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the status bar, which is made transparent so the layout can
        // extend under it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        // The anime extra is required; the non-null assertion throws if the screen was started
        // without it.
        mAnime = intent.getParcelableExtra<Anime>("anime")!!
        fromNews = intent.getBooleanExtra("from_news", false)
        mLoader = mAnime.getLoader()
        animeDb = AnimeDbHelper.obtain(this)

        // The layout must be set before any of the synthetic view references below are touched.
        setContentView(R.layout.activity_detail_anime)

        // Must match the name given to makeSceneTransitionAnimation so that the shared poster
        // animates into place.
        ViewCompat.setTransitionName(poster, "poster")

        setupToolbar()
        setupSwipeRefresh()
        setupPosterListener()
        updateWatchlistButtons()

        // Initialize all listeners
        setupScrollListener()
        setupClickListeners()

        // Draws the intent's data first so the screen is filled before loadAnimeDetails decides
        // whether a fetch is needed.
        updateDetails()
        loadAnimeDetails()

    }

    private fun setupToolbar() {
        // The title starts empty because the toolbar begins transparent over the poster;
        // onScrollChanged sets it once the poster scrolls away.
        toolbar.title = ""
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

    }

    private fun setupSwipeRefresh() {
        swipeRefresh.setColorSchemeColors(getAttrColor(this, R.attr.colorPrimary))
        swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun setupPosterListener() {
        // This listener is never removed, so posterHeight is updated on every layout pass, not
        // just the first.
        poster.viewTreeObserver.addOnGlobalLayoutListener {
            onPosterLaidOut()
        }
    }

    private fun onPosterLaidOut() {
        posterHeight = poster.height
    }


    private fun setupScrollListener() {
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }


    private fun onScrollChanged(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The toolbar turns opaque grey once the scroll reaches the poster height. With
        // posterHeight 600, scrollY 599 keeps it transparent and 600 switches it. The status bar
        // gets a darker shade of the same color.
        val color = if (scrollY >= posterHeight) Color.parseColor("#666768") else Color.TRANSPARENT
        toolbar.setBackgroundColor(color)

        setStatusBarColor(color.darken())

        // The title appears only on the opaque toolbar, so it is never drawn over the poster.
        toolbar.title = if (color == Color.TRANSPARENT) "" else mAnime.title

    }

    private fun setupClickListeners() {
        addWatchlist.setOnClickListener { onAddWatchlistClick(it) }
        comments.setOnClickListener {
            onCommentsClick(it)
        }
        download.setOnClickListener {
            onDownloadClick(it)
        }
        notification.setOnClickListener {
            onNotificationClick(it)
        }
        play.setOnClickListener {
            onPlayClick(it)
        }
    }

    private fun onDownloadClick(view: View) {
        DownloaderActivity.start(this, mAnime)
    }

    private fun onNotificationClick(view: View) {
        // The toast is picked from the state before the toggle: an anime that is already
        // subscribed shows the unsubscribe message and is then stored as unsubscribed.
        val isSubscribe= animeDb.isSubscribed(mAnime.id)
        Toast.makeText(this,if(isSubscribe) R.string.unsubscribe_success else R.string.subscribe_success,Toast.LENGTH_SHORT).show()
        animeDb.setSubscribed(mAnime,!isSubscribe)
        updateWatchlistButtons()
    }

    private fun onPlayClick(view: View?) {
        startPlayer(0)
    }


    private fun onAddWatchlistClick(view: View) {
        // The button is disabled while the stored favourite flag is flipped from its current value
        // and both action buttons are redrawn; all of these calls run synchronously before it is
        // re-enabled.
        addWatchlist.isEnabled = false
        val isFavourite = animeDb.isFavourite(mAnime.id)
        animeDb.setFavourite(mAnime, !isFavourite)
        updateWatchlistButtons()
        addWatchlist.isEnabled = true
    }

    private fun onCommentsClick(view: View) {
        CommentActivity.start(this@DetailAnimeActivity, mAnime)
    }

    /**
     * Both round buttons are redrawn from the database on every call, not from cached fields, so
     * they show whatever the last toggle stored: the selected background with a check or
     * active-bell icon when set, the plain background otherwise.
     */
    private fun updateWatchlistButtons() {

        addWatchlist.setImageResource(
            if (animeDb.isFavourite(mAnime.id))
                R.drawable.ic_check_white_24dp else R.drawable.ic_add_white_24dp
        )

        addWatchlist.setBackgroundResource(
            if (animeDb.isFavourite(mAnime.id))
                R.drawable.bg_circle_action_btn_selected else
                R.drawable.bg_circle_action_btn
        )

        notification.setImageResource(
            if (animeDb.isSubscribed(mAnime.id))
                R.drawable.ic_notifications_active_white_24dp else R.drawable.ic_notifications_off_white_24dp
        )

        notification.setBackgroundResource(
            if (animeDb.isSubscribed(mAnime.id))
                R.drawable.bg_circle_action_btn_selected else
                R.drawable.bg_circle_action_btn
        )
    }

    /**
     * Redraws the sections from mAnime. It runs once with the intent's data and again after full
     * details load, so each step has to cope with fields that are still empty.
     */
    private fun updateDetails() {
        titleAnime.text = mAnime.title

        updateInfo()


        // update poster
        ImageLoader.loadBitmapInto(poster, mAnime.thumb, PosterBackgroundTarget(this, poster))

        // only show expand textview if synopsis is loaded
        if (mAnime.description.isNotEmpty())
            // An empty description leaves whatever text the view already holds.
            detailExpand.text = mAnime.description

        // single anime get no notification button
        notification.visibility =
            if (mAnime.isSingleAnime) View.GONE else View.VISIBLE

        updateCategories()

        // Ratings TextView
        updateRating()
        // These three read the episode and suggestion lists mAnime holds right now, which may
        // still be empty until their fetches complete.
        updateEpisodes()
        updateSuggestions()
        updatePlayButton()

    }

    private fun animatePlayButton() {
        // Only animate while the button is still hidden.
        if (play.alpha != 0f) {
            return
        }
        // Animates from the hidden state to full opacity and scale. Because the layout listener
        // fires on every pass, the alpha check above makes later calls return early.
        play.animate().alpha(1f).scaleX(1f).scaleY(1f).start()
    }

    private fun updateBanner() {
        // The banner needs the ad config to enable it here, both preference flags and a non-VIP
        // user; otherwise the view is removed from layout.
        if (AdConfig.isShowBannerInDetail()&&AppPreferences.isMatchId&&AppPreferences.isChecked() && AppPreferences.isVip.not()) {
            banner.setSize(BannerWrapper.BannerSize.SMALL)
            banner.loadConfig(AdConfig.getBannerConfigDetail())
            banner.showCurrent()
        } else {
            banner.visibility = View.GONE
        }
    }

    private fun updateNativeAds() {
        // Uses the same gate as the detail banner. It also passes the detail banner config through
        // setConfigBannerWhenNativeFail, and shows the remove-ads text only where billing is
        // supported.
        if (AdConfig.isShowNativeInDetail() && AppPreferences.isMatchId&&AppPreferences.isChecked() && AppPreferences.isVip.not()) {
            nativeAds.setTextRemoveAds(getString(R.string.remove_ads))
            nativeAds.setShowRemoveAd(AppPreferences.isSupportBilling())
            nativeAds.setConfigBannerWhenNativeFail(AdConfig.getBannerConfigDetail())
            nativeAds.showCurrent()
        } else {
            nativeAds.visibility = View.GONE
        }
    }

    /**
     * Hide/show play button depending on when or not anime has episodeUrls.
     */
    private fun updatePlayButton() {

        // Without both preference flags the play button is removed. With the flags but no
        // episodes, nothing here changes and the button keeps its current state.
        if (AppPreferences.isChecked()&&AppPreferences.isMatchId) {
            if (mAnime.episodes.isNotEmpty()) {
                // The animation waits for a layout pass. Each call adds one more listener, and
                // animatePlayButton's alpha check turns every call after the first into a no-op.
                play.viewTreeObserver.addOnGlobalLayoutListener {
                    animatePlayButton()
                }
            }
        } else {
            play.visibility = View.GONE
        }

    }

    private fun updateDownloadButton() {
        if (AppPreferences.isChecked()&&AppPreferences.isMatchId) {
            // Outside the preference gate, the download button's visibility is left untouched.
            download.visibility = if (mAnime.episodes.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun updateBottomBanner() {
        // The large bottom banner also requires an anime that is not a single anime, besides the
        // usual flags and a non-VIP user.
        if (AdConfig.isShowBannerInBottomEpisodes()) {
            if (mAnime.isSingleAnime.not()&&AppPreferences.isMatchId&&AppPreferences.isChecked() && AppPreferences.isVip.not()) {
                bannerBottom.loadConfig(AdConfig.getBannerConfigDetail())
                bannerBottom.setSize(BannerWrapper.BannerSize.LARGE)
                bannerBottom.showCurrent()
            } else {
                bannerBottom.visibility = View.GONE
            }
        } else {
            bannerBottom.visibility = View.GONE
        }

    }

    private fun updateRating() {
        // The text is assigned even when the view is hidden. For rate "8.5" and rateCount 120 it
        // reads the rate label followed by " :  8.5 ( 120 )".
        rateCount.visibility =
            if (mAnime.rate.isEmpty()) View.GONE else View.VISIBLE
        rateCount.text = getString(R.string.rate) + " :  " + mAnime.rate + " ( " + mAnime.rateCount + " )"
    }

    /**
     * A fetch is needed when the anime arrived without episodes or the user asked for a refresh.
     */
    private fun needsReload(): Boolean {
        return mAnime.hasNoEpisodes() || forceRefresh
    }

    private fun onRefreshRequested() {
        forceRefresh = true
        loadAnimeDetails()
    }

    private fun loadAnimeDetails() {
        // When no reload is needed nothing is fetched: the spinner does not start, and seasons,
        // episodes and suggestions are not requested.
        if (needsReload()) {
            swipeRefresh.isRefreshing = true
            // retry(7) resubscribes up to seven times after an error, so at most eight attempts
            // run on the io scheduler before onAnimeLoadError receives the last error. Results
            // arrive on the main thread so they can update views.
            disposables.add(
                mLoader.getAnimeDetails(mAnime)
                    .retry(7)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        this::onAnimeLoaded,
                        this::onAnimeLoadError
                    )
            )
        }
    }


    private fun loadSuggestions() {
        // Uses the same retry and threading as the details fetch; a final failure is only logged,
        // and the suggestion section stays as it was.
        disposables.add(
            mLoader.getSuggestions(mAnime)
                .retry(7)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onSuggestionsLoaded,
                    this::logSuggestionsError
                )
        )
    }

    private fun logSuggestionsError(throwable: Throwable) {
        Logger.logError(Exception(throwable))
    }

    /**
     * The list is stored on mAnime because updateSuggestions reads it from there.
     */
    private fun onSuggestionsLoaded(suggestions: List<Anime>) {
        mAnime.suggestions = suggestions.toMutableList()
        updateSuggestions()
    }

    private fun updateSuggestions() {
        // The section shows only with a non-empty list and both preference flags. A new adapter
        // and layout manager replace the old ones on every call.
        if (mAnime.suggestions.isNotEmpty()&&AppPreferences.isChecked()&&AppPreferences.isMatchId) {
            suggestionContainer.visibility = View.VISIBLE
            val adapter = SuggestionAdapter(this, mAnime.suggestions)
            val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            suggestion.adapter = adapter
            suggestion.layoutManager = layoutManager

            // Removing the first decoration before adding a new one stops repeated calls from
            // stacking spacing; this assumes the decoration at index 0 is the one added here.
            if (suggestion.itemDecorationCount > 0) {
                suggestion.removeItemDecorationAt(0)
            }

            suggestion.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Half the spacing on each side gives neighbouring items the full spacing
                    // between them: a 16px dimension puts 8px on each side, so two cards are 16px
                    // apart.
                    val space = resources.getDimensionPixelOffset(R.dimen.item_anime_grid_space) / 2
                    outRect.right = space
                    outRect.left = space
                }
            })
        } else {
            suggestionContainer.visibility = View.GONE
        }
    }

    private fun updateCategories() {
        // The non-empty check also protects the substring below, which would get a negative end
        // index on an empty string.
        if (mAnime.categories.isNotEmpty() && AppPreferences.isChecked()&&AppPreferences.isMatchId) {
            categories.visibility = View.VISIBLE

            // Each title is followed by ", ". For categories A and B this builds "A, B, ", trim
            // leaves "A, B," and the substring drops the last comma to give "A, B".
            val builder = StringBuilder()
            for (category in mAnime.categories) {
                builder.append(category.title + ", ")
            }
            val allCategoriesText = builder
                .toString()
                .trim() // remove any leading and trailing spaces
            val fullCategoryText = getString(R.string.anime_categories) + " " +
                    allCategoriesText.substring(0, allCategoriesText.length - 1) // remove the comma in the last word

            val fullCategorySpan = SpannableString(fullCategoryText)

            for (category in mAnime.categories) {
                // indexOf finds the first match in the whole text, label included. A title that
                // also appears earlier, in the label or inside a preceding title, gets its spans
                // on that earlier text, and a title that is not found gets none.
                val spanStart = fullCategoryText.indexOf(category.title)
                if (spanStart >= 0) {
                    // Each found title gets a click span that opens its category and a foreground
                    // span in that category's color.
                    fullCategorySpan.setSpan(
                        CategoryClickableSpan(this, category),
                        spanStart,
                        spanStart + category.title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    fullCategorySpan.setSpan(
                        ForegroundColorSpan(category.color.bgColor),
                        spanStart,
                        spanStart + category.title.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            categories.text = fullCategorySpan
            // LinkMovementMethod is what passes taps to the ClickableSpans; without it the text
            // would not react to touches.
            categories.movementMethod = LinkMovementMethod()
        } else {
            categories.visibility = View.GONE
        }
    }

    /**
     * A span that opens the category listing on tap and draws without the default underline.
     */
    private inner class CategoryClickableSpan internal constructor(
        private val context: Context,
        private val category: Category
    ) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            AnimeByCategoryActivity.start(context, category)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.linkColor = ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }

    /**
     * Logs the last error after the retries and stops the spinner; the screen keeps the data it
     * already shows.
     */
    private fun onAnimeLoadError(throwable: Throwable) {
        Logger.logError(Exception(throwable))
        swipeRefresh.isRefreshing = false
    }

    /**
     * Replaces mAnime with the fetched object, so every later redraw reads the full details. It
     * clears forceRefresh, then starts the episode and suggestion fetches.
     */
    private fun onAnimeLoaded(anime: Anime) {
        mAnime = anime
        forceRefresh = false
        updateDetails()
        updateSeasons()
        loadEpisodes()
        loadSuggestions()
    }

    private fun loadEpisodes() {

        // Runs on the computation scheduler with no retry; a failure is logged and stops the
        // spinner.
        disposables.add(
            mLoader.getEpisodes(mAnime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onEpisodesLoaded,
                    this::logEpisodesError
                )
        )
    }

    private fun logEpisodesError(throwable: Throwable) {
        Logger.logError(Exception(throwable))
        swipeRefresh.isRefreshing = false
    }

    private fun onEpisodesLoaded(episodes: List<Episode>) {
        mAnime.episodes = episodes.toMutableList()
        // currentEpisode becomes the number of loaded episodes, which updateInfo shows. Twelve
        // episodes with totalEpisode "24" display "12 / 24"; with an empty total they display "Ep
        // 12".
        mAnime.currentEpisode = episodes.size


        // Refresh stops only after episodes load or fail, not when details load, so the spinner
        // covers both steps.
        swipeRefresh.isRefreshing = false
        updateEpisodes()
        updatePlayButton()
        updateDownloadButton()
        updateBottomBanner()
        updateInfo()
    }

    /**
     * The year is hidden when empty. Anime that are not single anime show the episode count and
     * hide the duration. Single anime hide the episode count and show the duration only when it is
     * present; otherwise durationInfo keeps its previous visibility.
     */
    private fun updateInfo() {
        Logger.logDebug("MYANIMELIST", mAnime.toString())

        yearInfo.visibility = if (mAnime.year.isEmpty()) View.GONE else View.VISIBLE
        yearInfo.text = mAnime.year
        // if this is single anime then don't show episodeUrls.
        if (!mAnime.isSingleAnime) {
            episodeInfo.text = if (mAnime.totalEpisode.isNotEmpty()) "${mAnime.currentEpisode} / ${mAnime.totalEpisode}" else "Ep ${mAnime.currentEpisode}"
            episodeInfo.visibility =
                if (mAnime.currentEpisode > 0) View.VISIBLE else View.GONE
            durationInfo.visibility = View.GONE
        } else {
            if (mAnime.duration.isNotEmpty()) {
                durationInfo.text = mAnime.duration
                durationInfo.visibility = View.VISIBLE
            }
            episodeInfo.visibility = View.GONE
        }
    }

    /**
     * Opens the player at the given episode index and logs a "Play" analytics event with no
     * parameters; the play button always passes index 0.
     */
    private fun startPlayer(position: Int) {
        AnimePlayer.start(this, mAnime, position)
        FirebaseAnalytics.getInstance(this).logEvent("Play", Bundle.EMPTY)
    }

    private fun updateEpisodes() {
        if (mAnime.isSingleAnime.not()&&AppPreferences.isChecked()&&AppPreferences.isMatchId) {
            episodesContainer.visibility = View.VISIBLE
            // A new adapter is built from the current episode list on every call, and tapping an
            // episode starts the player at that position.
            episodesView.adapter = EpisodeAdapter(this, mAnime.id, mAnime.episodes) { position -> startPlayer(position) }

            val columnCount = resources.getInteger(R.integer.number_column_episode)
            val layoutManager = GridLayoutManager(this, columnCount)
            episodesView.layoutManager = layoutManager

            // Uses the same decoration swap as the suggestion list, so redraws do not add spacing
            // twice.
            if (episodesView.itemDecorationCount > 0) {
                episodesView.removeItemDecorationAt(0)
            }

            // The decoration gets the same column count resource as the GridLayoutManager above.
            episodesView.addItemDecoration(
                SpacingItemDecoration(
                    resources.getInteger(R.integer.number_column_episode),
                    resources.getDimensionPixelOffset(R.dimen.item_episode_space)
                )
            )

            episodesView.setHasFixedSize(false)
        } else {
            episodesContainer.visibility = View.GONE
        }
    }

    /**
     * invalidateOptionsMenu reruns onPrepareOptionsMenu so that the delete-history item matches
     * the database. The episode adapter is then told to rebind, except for single anime, which
     * have no episode list.
     */
    private fun refreshEpisodeList() {
        invalidateOptionsMenu()
        if (mAnime.isSingleAnime) {
            return
        }

        // The cast requires the adapter that is set to implement OnDataChanged; any other adapter
        // would throw ClassCastException.
        if (episodesView.adapter != null) {
            (episodesView.adapter as OnDataChanged).onDataChanged()
        }
    }


    override fun onDestroy() {
        // Disposing first stops pending fetch callbacks from updating the views of a destroyed
        // activity.
        disposables.dispose()

        // The banners are destroyed here as well as in onPause.
        banner.destroy()
        bannerBottom.destroy()

        Logger.logDebug("DetailAnimeActivity","onDestroy")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Registration on each resume pairs with unregistration in onPause, so bus events
            // arrive only while the screen is in the foreground. Any exception from registering is
            // printed and ignored.
            EventBus.getDefault().register(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Brings the episode list and menu up to date with whatever changed while the screen was
        // away, then reloads the ad views destroyed in onPause.
        refreshEpisodeList()
        updateBanner()
        updateBottomBanner()
        updateNativeAds()
        checkInteractiveAd()

    }

    private fun checkInteractiveAd() {
        // The country check splits the configured list on commas and needs an exact match with one
        // entry. With "US,VN", the country "VN" passes, while " VN" or "vn" would not.
        if (AdConfig.isFenreriaDetailScreen && AdConfig.getFenreriaSupportCountries().split(",").contains(AppPreferences.getCountry()) && AppPreferences.isChecked() && AppPreferences.isMatchId && !AppPreferences.isVip) {
            interactiveAd.fetchAdDefaultSize(true, AdConfig.fenreriaWidgetId)
        }
    }

    override fun onPause() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The banner views are destroyed whenever the screen leaves the foreground; updateBanner
        // and updateBottomBanner load them again in onResume.
        releaseBanners()

        super.onPause()
    }

    private fun releaseBanners() {
        banner.destroy()
        bannerBottom.destroy()
    }

    @Subscribe
    fun onEvent(event: BusEvent) {
        // Only the progress event triggers a redraw; all other events are ignored.
        if (event == BusEvent.UPDATE_PROGRESS_PLAY_EPISODES) {
            refreshEpisodeList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.delete_history_play -> {
                confirmDeleteHistory()
            }
            R.id.search -> {
                openSearch()
            }
            else -> {
            }
        }

        // Items handled above still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Open confirmation dialog to delete Anime Watch History.
     */
    private fun confirmDeleteHistory() {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.alert_delete_history)
        dialog.message(R.string.alert_message_delete_history)
        // On confirm, the recent-play flag is cleared before refreshEpisodeList runs. The rebuilt
        // menu then hides the delete-history item, and the episode list rebinds.
        dialog.positiveButton(R.string.delete_history) {
            it.dismiss()
            animeDb.setRecentPlay(mAnime, "", false)
            refreshEpisodeList()
            Toast.makeText(
                this,
                R.string.delete_history_success,
                Toast.LENGTH_SHORT
            )
                .show()
        }
        dialog.negativeButton(R.string.cancel) { it.dismiss() }
        dialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_detail_anime, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs whenever the menu is invalidated. Search is shown only with both preference flags, and
     * delete-history only when the database marks this anime as recently played.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        menu?.findItem(R.id.search)?.apply {
            this.isVisible = AppPreferences.isChecked()&&AppPreferences.isMatchId
        }

        menu?.findItem(R.id.delete_history_play)?.apply {
            this.isVisible = animeDb.isRecentPlay(mAnime.id)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    private fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    private fun updateSeasons() {

        // With no related seasons, the container keeps its layout visibility; otherwise it is
        // shown with a horizontal list.
        if (mAnime.seasonsReleated.isNullOrEmpty()) {
            return
        }

        seasonsContainer.visibility = View.VISIBLE
        val adapter = SeasonAdapter(mAnime.seasonsReleated!!)

        seasonsView.adapter = adapter
        seasonsView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)


    }

}
