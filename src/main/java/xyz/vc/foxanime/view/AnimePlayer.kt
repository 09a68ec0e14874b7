/*
 * Plays one episode of an anime at a time in a full-screen activity: it fetches the stream links,
 * picks a starting quality and feeds the chosen link to an ExoMedia video view through an
 * ExoPlayer media source. Launch goes through PlayerLauncher.start; onCreate then reads the
 * extras, wires views and listeners and calls startPlayWithCheckRecent, which may offer the last
 * watched episode before loadEpisode asks AnimeLoader for links. Links arrive in onLinksLoaded,
 * which sorts them, picks a start index by network type and calls playCurrentLink; onPrepared then
 * enables the controls and seeks to the saved position. A PlayerHandler drives two timed messages,
 * a one-second progress refresh and the delayed hiding of controls, and many UI actions cancel or
 * re-post the hide message. Episode changes through the drawer, the next and previous buttons or a
 * new intent clear the link list and the pending load before starting over.
 */
package xyz.vc.foxanime.view

import android.annotation.TargetApi
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.Rational
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

import java.lang.ref.WeakReference

import kotlin.math.abs

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.player.*

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityState
import unnamed.AdConfig
import unnamed.AnimeDbHelper
import unnamed.AnimeLoader
import unnamed.AppPreferences
import unnamed.DensityUtils
import unnamed.AdManager
import unnamed.AppSettings
import unnamed.FullScreenAdWrapper
import unnamed.LinkCallback
import unnamed.LinkTracker
import unnamed.Logger
import unnamed.NetworkUtils
import unnamed.TimeFormatter
import unnamed.UserAgent

import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.BannerWrapper
import xyz.vc.foxanime.bus.BusEvent
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Episode
import xyz.vc.foxanime.model.LinkPlay
import xyz.vc.foxanime.utils.ScreenOrientationPlayer
import xyz.vc.foxanime.view.fragment.ChooseEpisodeFragment
import xyz.vc.foxanime.view.fragment.ChooseQualityPlayerFragment
import xyz.vc.foxanime.view.widget.HandleGesturePlayer

/**
 * Acts as its own listener for video buffering, preparation and completion, for swipe gestures,
 * for episode picks from the drawer fragment, and for link results through LinkCallback.
 */
class AnimePlayer : BaseActivity(), OnBufferUpdateListener,
    OnPreparedListener, OnCompletionListener, HandleGesturePlayer.Listener, ChooseEpisodeFragment.OnEpisodeSelectedListener,
    LinkCallback {


    /**
     * Milliseconds before the controls hide after being shown; detectTablet raises it to 15000 on
     * tablets before any hide is scheduled.
     */
    var hideDelay = 10000L
        private set
    /**
     * Links for the current episode, kept sorted from lowest to highest quality;
     * mCurrentPositionQuality indexes into this list.
     */
    private val currentLinksPlay = ArrayList<LinkPlay>()
    private lateinit var mAnime: Anime
    /**
     * Index into currentLinksPlay of the link being played; loadEpisode resets it to 0 and
     * onPlayerError advances it by one per failure.
     */
    private var mCurrentPositionQuality = 0
    /**
     * Position in milliseconds that onPrepared seeks to once a source is ready; it is loaded from
     * the database for each episode and overwritten on a quality switch or a playback error.
     */
    private var resumePosition = 0L
    /**
     * Duration in milliseconds, set in onPrepared; while it is 0, updateProgress skips drawing,
     * which also avoids dividing by zero.
     */
    private var duration = 0L
    private var episodePosition = 0
    private lateinit var mCurrentEpisode: Episode
    private lateinit var mAnimeDb: AnimeDbHelper
    /**
     * Holds the running link request; it is disposed before a new episode loads and replaced by
     * the value that AnimeLoader.loadLinks returns.
     */
    private var disposable =  CompositeDisposable()
    private lateinit var handleGesturePlayer: HandleGesturePlayer
    /**
     * Created in onCreate before any view callback can post to it.
     */
    private lateinit var delayHandler: PlayerHandler
    /**
     * Set from onVideoSizeChanged; a width above 0 makes the picture-in-picture menu item visible,
     * and width and height together give the picture-in-picture aspect ratio.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var uiVisibilityFlags = 0
    /**
     * Initialized only when isPictureInPictureSupported returns true, so every use sits behind
     * that same check.
     */
    private lateinit var pictureInPictureParamsBuilder: PictureInPictureParams.Builder
    /**
     * Set by onStop when it pauses running playback, so that onStart knows to restart it; cleared
     * once used.
     */
    private var resumeOnStart = false
    private var isTablet = false
    /**
     * Reset when a new episode starts loading and marked complete when its links arrive.
     */
    private val linkTracker = LinkTracker()




    /**
     * Both this and createExtractorDataSource hand out a fresh data source from the factory built
     * in createMediaSource, carrying the user agent and request headers set there; ExoPlayer calls
     * them through the DataSource.Factory lambdas.
     */
    fun createHlsDataSource(dataSourceFactory: DefaultHttpDataSourceFactory): DataSource {
        return dataSourceFactory.createDataSource()
    }

    fun createExtractorDataSource(dataSourceFactory: DefaultHttpDataSourceFactory): DataSource {
        return dataSourceFactory.createDataSource()
    }


    companion object PlayerLauncher {
        /**
         * Starts the player for one episode; the two extra keys here must match the ones read in
         * readIntentExtras and onNewIntent.
         */
        fun start(context: Context, anime: Anime, episodePosition: Int) {
            context.apply {
                val intent = Intent(this, AnimePlayer::class.java).apply {
                    putExtra("anime", anime)
                    putExtra("position_episode", episodePosition)

                }
                startActivity(intent)
            }

        }
    }



    // Message 0 refreshes the progress, message 1 hides the controls
    class PlayerHandler(private val reference: WeakReference<AnimePlayer>) : Handler() {

        /**
         * Each message resolves the activity through the weak reference, so once the activity is
         * collected the message does nothing instead of keeping the activity alive.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> reference.get()?.apply {
                    hideSystemUi()
                    hideControls()
                }
                0 -> reference.get()?.updateProgress()
            }

        }

    }
    class QualityComparator : Comparator<LinkPlay> {
        /**
         * Sorts by quality in ascending order: compareValues(-b, -a) orders by b descending,
         * which is a ascending. For example, qualities 360, 1080 and 720 come out as
         * 360, 720, 1080, so index 0 is the lowest.
         */
        override fun compare(a: LinkPlay, b: LinkPlay): Int = compareValues(-b.quality, -a.quality)
    }



    /**
     * Opens the quality picker only when links exist. Playback pauses and the hide timer is
     * cancelled while the picker is open. Picking a different index stores the current position in
     * resumePosition, so onPrepared seeks back to it on the new link. Closing the picker resumes
     * play and reschedules the hide, and picking the current index does nothing.
     */
    private fun onQualityClick(view: View) {
        if (currentLinksPlay.isNotEmpty()) {
            val qualityFragment = ChooseQualityPlayerFragment.newInstance(currentLinksPlay, mCurrentPositionQuality)
            qualityFragment.setLinkChangeListener { position ->
                if (position != mCurrentPositionQuality) {
                    qualityFragment.dismiss()
                    mCurrentPositionQuality = position
                    resumePosition = videoView.currentPosition
                    playCurrentLink()
                }
            }

            qualityFragment.setDismissListener {
                videoView.start()
                scheduleHideControls()
            }
            qualityFragment.show(supportFragmentManager, "CHOOSE_QUALITY")
            videoView.pause()
            delayHandler.removeMessages(1)
        }
    }

    private fun onPlayPauseClick(view: View) {

        if (videoView.isPlaying()) {
            videoView.pause()
        } else {
            videoView.start()
        }

    }

    /**
     * Toggles the stored orientation setting and applies it; the icon shows the orientation the
     * next tap would switch to, so landscape shows the portrait-lock icon.
     */
    private fun onOrientationClick(view: View) {
        val orientation = if (AppSettings.getScreenOrientationPlayer(this) == ScreenOrientationPlayer.LANDSCAPE) {
            screenOrientation.setImageResource(R.drawable.ic_screen_lock_portrait_white_24dp)
            ScreenOrientationPlayer.PORTRAIT

        } else {

            screenOrientation.setImageResource(R.drawable.ic_screen_lock_landscape_white_24dp)
            ScreenOrientationPlayer.LANDSCAPE
        }
        AppSettings.setScreenOrientationPlayer(this, orientation)
        updateOrientation()
    }

    /**
     * Jumps 10000 ms ahead, capped at the duration: at 1,435,000 of 1,440,000 it seeks to
     * 1,440,000.
     */
    private fun onForwardClick(view: View) {
        var newPosition = videoView.currentPosition + 10000
        if (newPosition > videoView.duration) {
            newPosition = videoView.duration
        }
        videoView.seekTo(newPosition)

    }

    /**
     * Jumps 10000 ms back, floored at 0: from 4,000 it seeks to 0.
     */
    private fun onRewindClick(view: View) {
        var newPosition = videoView.currentPosition - 10000
        if (newPosition < 0) {
            newPosition = 0
        }
        videoView.seekTo(newPosition)


    }

    /**
     * The dialog receives the current speed, and the chosen value is applied to the player and
     * shown as a label such as "1.5X".
     */
    private fun onSpeedClick(view: View) {
        showPlaybackSpeedDialog(videoView.playbackSpeed) {

            videoView.setPlaybackSpeed(it)
            playbackSpeed.text ="${it}X"

        }
    }

    /**
     * Returns true for every event, so the video view consumes all touches. Lifting the finger
     * hides the swipe value overlay, and gesture handling runs only on API 18 and newer.
     */
    private fun onVideoTouch(view: View, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_UP) {
            infoSwipe.visibility = View.GONE
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            handleGesturePlayer.handleTouch(event)
        return true
    }


    /**
     * Plays the link at mCurrentPositionQuality. An index past the end does nothing, while an
     * empty URL shows the error dialog. The seek to resumePosition happens later in onPrepared,
     * not here.
     */
    private fun playCurrentLink() {

        Log.wtf("AnimePlayer", "play")
        if (mCurrentPositionQuality < currentLinksPlay.size) {
            val link = currentLinksPlay[mCurrentPositionQuality]

            if (link.link.isNotEmpty()) {

                videoView.setVideoURI(Uri.parse(link.link),createMediaSource(link))

                quality.text = link.quality.toString()
                videoView.requestFocus()
                videoView.start()
            } else {
                showPlaybackError()
            }

        }
    }

   /**
    * Records the anime as recently played with the current episode id, stores the episode's
    * position and duration, and posts an event so episode lists can refresh. It needs
    * mCurrentEpisode, which loadEpisode sets; it is called on ready, on completion and before
    * picture-in-picture.
    */
   private fun saveProgress() {
        val db = AnimeDbHelper.obtain(this)
        db.setRecentPlay(mAnime.copy(), mCurrentEpisode.id, true)
        db.saveEpisodeProgress(mAnime, mCurrentEpisode, videoView.currentPosition, videoView.duration)
        EventBus.getDefault().post(BusEvent.UPDATE_PROGRESS_PLAY_EPISODES)


    }

    /**
     * Sets an immersive-sticky layout with the navigation bar hidden but without the FULLSCREEN
     * flag, so the status bar may still show until hideSystemUi adds it; the screen is also kept
     * on while this window is shown.
     */
    private fun setupFullscreen() {

        uiVisibilityFlags = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        window.decorView.systemUiVisibility = uiVisibilityFlags
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    /**
     * Slides the toolbar, bottom bar and banner back to their resting place and cancels any
     * pending hide; callers that want the controls to hide again must post message 1 themselves.
     */
    private fun showControls() {

        delayHandler.removeMessages(1)
        toolbar.animate().translationY(0f).start()
        bottom.animate().translationY(0f).start()
        banner.animate().translationY(0f).start()


    }
    /**
     * Pauses and stops the hide timer while the dialog is up. The dialog cannot be cancelled, so
     * the user must choose a button; Cancel resumes play and restarts the hide timer.
     */
    private fun showDialogConfirmExit() {

        videoView.pause()
        delayHandler.removeMessages(1)
        val df = MaterialDialog(this).apply {
            message(R.string.confirm_exit_play)
            cancelable(false)
            positiveButton(R.string.exit) {

                finish()

            }
            negativeButton(R.string.cancel) {
                videoView.start()
                delayHandler.sendEmptyMessageDelayed(1, hideDelay)
                it.dismiss()
            }
        }
        df.show()


    }

    /**
     * True when a later episode exists and the anime is not single: with 12 episodes, position 10
     * gives true and position 11 gives false.
     */
    private fun hasNextEpisode(): Boolean {
        return episodePosition < mAnime.episodes.size - 1 && !mAnime.isSingleAnime
    }
    /**
     * Errors raised while showing the dialog are logged rather than thrown.
     */
    private fun showPlaybackError() {
        try {
            MaterialDialog(this).show {
                title(R.string.title_dialog_error_play)
                message(R.string.warning_error_play)
                negativeButton(R.string.ok)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }


    }
    /**
     * Builds the ExoPlayer source for a link. The HTTP factory uses the link's own user agent or a
     * default one, sets 8000 ms connect and read timeouts and allows cross-protocol redirects.
     * Referer, Cookie, Origin and Range headers are sent only when the link has a non-empty value.
     * A URL containing "m3u8", or a link flagged isHls, gets an HLS source; any other link gets a
     * progressive source.
     */
    private fun createMediaSource(linkPlay: LinkPlay): MediaSource {

        val httpDataSourceFactory = DefaultHttpDataSourceFactory(
            if(linkPlay.userAgent.isNotEmpty()) linkPlay.userAgent else UserAgent.get(),
            null,
            8000,
            8000,
            true
        )
        if (linkPlay.referer.isNotEmpty())
            httpDataSourceFactory.defaultRequestProperties.set("Referer", linkPlay.referer)
        if (linkPlay.cookie.isNotEmpty())
            httpDataSourceFactory.defaultRequestProperties.set("Cookie", linkPlay.cookie)
        if (linkPlay.origin.isNotEmpty())
            httpDataSourceFactory.defaultRequestProperties.set("Origin", linkPlay.origin)
        if (linkPlay.range.isNotEmpty())
            httpDataSourceFactory.defaultRequestProperties.set("Range", linkPlay.range)



        return if(linkPlay.link.contains("m3u8") or (linkPlay.isHls)){
            HlsMediaSource.Factory(DataSource.Factory { createHlsDataSource(httpDataSourceFactory) }).createMediaSource(Uri.parse(linkPlay.link))
        }else {
            ProgressiveMediaSource.Factory(DataSource.Factory { createExtractorDataSource(httpDataSourceFactory) }).createMediaSource(Uri.parse(linkPlay.link))
        }


    }
    /**
     * Builds the new flags from the current ones: hide-navigation, fullscreen and layout-stable
     * are each flipped by xor, and immersive-sticky is always added. Starting from what
     * hideSystemUi sets, the result is layout-hide-navigation plus immersive-sticky, which brings
     * the system bars back.
     */
    private fun enterImmersiveMode() {

        val newUiOptions = (window.decorView.systemUiVisibility
                xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                xor View.SYSTEM_UI_FLAG_FULLSCREEN
                xor View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.decorView.systemUiVisibility = newUiOptions

    }

    /**
     * Shows the system bars and controls together and starts the hide countdown, so both disappear
     * again after hideDelay.
     */
    private fun showFullControls() {

        enterImmersiveMode()
        showControls()
        scheduleHideControls()

    }

    /**
     * Loads the episode directly unless the value from getSectionPlayerElapsed is above 300000 and
     * the user is not VIP. In that case a full-screen ad is shown only if it is already loaded and
     * the preference checks pass. Showing it records a new section through setSectionPlayer, and
     * closing it is what starts loadEpisode. Every other branch calls loadEpisode at once.
     */
    private fun startPlayWithAds() {
        Logger.logDebug("AnimePlayer","startPlayWithAds")
        val endTime = AppPreferences.getSectionPlayerElapsed() > 300000L
        if (endTime && !AppPreferences.isVip) {
            Logger.logDebug("AnimePlayer","startPlayWithAds $endTime")
            val listener = object : FullScreenAdWrapper.FullScreenAdListener {
                override fun onAdShown() {

                    AppPreferences.setSectionPlayer()
                    progress.visibility = View.VISIBLE


                }

                override fun onAdClosed() {
                    loadEpisode()
                }

                override fun onAdFailed() {

                }

                override fun onAdLoaded() {

                }

                override fun onAdClicked() {

                }

            }

            val ad = AdManager.getInstance(this)
            ad.setListener(listener)
            if (ad.isLoaded
                    && AppPreferences.isChecked()
                    && AppPreferences.isMatchId
                && !AppPreferences.isVip) {

                videoView.pause()
                ad.show()

            }else  loadEpisode()
        } else  loadEpisode()

    }
    /**
     * This returns the first index with quality of 720 or more. With the ascending order that is
     * the lowest such link, so an exact 720 is chosen when there is one.
     */
    private fun findIndexOf720p(): Int {

        currentLinksPlay.forEachIndexed {
            index, link ->
            if(link.quality>=720){
                return index
            }

        }

        return mCurrentPositionQuality
    }
    /**
     * Sets the title and pauses, then looks for the episode last played for this anime. If that
     * episode differs from the requested one, a dialog lets the user continue from it or play the
     * requested one; either way loadEpisode runs with the chosen episodePosition. If no episode id
     * matches, lastIndex stays 0, and with repeated ids the last match wins.
     */
    private fun startPlayWithCheckRecent() {

        toolbar.title = mAnime.title
        videoView.pause()
        if (mAnimeDb.isRecentPlay(mAnime.id)) {
            val lastIdEpisode = mAnimeDb.getLastEpisode(mAnime.id)
            var lastIndex = 0
            mAnime.episodes.forEachIndexed { index, episode ->

                if (episode.id == lastIdEpisode) {
                    lastIndex = index
                }

            }
            if (lastIndex != episodePosition) {
                MaterialDialog(this).show {
                    // The placeholder {last_eps} in the string resource is replaced with the last
                    // episode's title.
                    val question = getString(R.string.ask_continue_play_last_eps).replace("{last_eps}",mAnime.episodes[lastIndex].title)
                    message(null, question)
                    positiveButton(R.string.play_continue) {
                        episodePosition = lastIndex

                        loadEpisode()

                        dismiss()
                    }
                    negativeButton(R.string.play_over) {
                        loadEpisode()

                        dismiss()
                    }

                }
            } else   loadEpisode()
        } else   loadEpisode()


    }
    /**
     * This matches on quality of 360 or more, which on the ascending list is the lowest such link.
     * It falls back to the current index only when every link is below 360.
     */
    private fun findIndexOf360p(): Int {
        currentLinksPlay.forEachIndexed {
            index, link ->
            if(link.quality>=360){
                return index
            }

        }
        return mCurrentPositionQuality
    }

    /**
     * Draws the position as a percentage of the duration, so 30,000 of 120,000 ms gives 25. It
     * then posts message 0 again after 1000 ms, so once started the refresh repeats until message
     * 0 is removed on pause.
     */
    fun updateProgress() {

        if (duration > 0) {
            val position = videoView.currentPosition
            current.text = TimeFormatter.format(position)
            seekbar.progress = (position * 100 / duration).toInt()
        }
        delayHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * The class loader of the extras is set so the Anime parcelable can be read; a missing "anime"
     * extra throws from the !!, and the episode index defaults to 0.
     */
    private fun readIntentExtras() {
        intent.extras?.also {

                    extras ->
                extras.classLoader = AnimePlayer::class.java.classLoader
                mAnime = extras.getParcelable<Anime>("anime")!!
                episodePosition = extras.getInt("position_episode", 0)
        }

    }

    /**
     * Formats a millisecond offset as signed minutes and seconds with two digits each: -65000
     * gives "-01 : 05" and 125000 gives "+02 : 05". Minutes are not wrapped into hours, so
     * 3,725,000 gives "+62 : 05".
     */
    private fun formatTime(time: Long): String {
        val neg = time < 0
        var s = (abs(time) / 1000).toInt()
        val m = s / 60
        s %= 60

        return (if (neg) "-" else "+") + (if (m < 10) "0$m" else "" + m) + " : " + if (s < 10) "0$s" else "" + s


    }

    /**
     * Slides the toolbar up by its own height, the bottom bar down by its height and the banner up
     * past its top margin and height, then closes the episode drawer. A negative toolbar
     * translation is how onToggleControls and isControlsVisible tell that the controls are hidden.
     */
    private fun hideControls() {

        toolbar.animate().translationY((-toolbar.height).toFloat()).start()
        bottom.animate().translationY(bottom.height.toFloat()).start()
        banner.animate().translationY((-resources.getDimensionPixelOffset(R.dimen.margin_top_banner_player) - resources.getDimensionPixelOffset(R.dimen.banner_height)).toFloat()).start()
        drawer.closeDrawer(GravityCompat.END)


    }

    private fun scheduleHideControls() {

        delayHandler.sendEmptyMessageDelayed(1, hideDelay)

    }


    /**
     * Unlike setupFullscreen, this also sets FULLSCREEN, so the status bar is hidden too.
     */
    private fun hideSystemUi() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                )



        window.decorView.systemUiVisibility = uiOptions


    }
    private fun hideAllUi() {

        hideSystemUi()
        hideControls()

    }
    private fun setupPlaceholder() {


    }

    /**
     * Puts the episode list fragment in the navigation container and cancels the hide timer while
     * the drawer is open, restarting it when the drawer closes. Exceptions from the fragment
     * transaction or the listener setup are printed and otherwise ignored.
     */
    private fun setupNavigation() {
        try {
            val df = ChooseEpisodeFragment.newInstance(mAnime)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.navigation, df)
                    .commit()
            drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerOpened(drawerView: View) {
                    delayHandler.removeMessages(1)
                }

                override fun onDrawerClosed(drawerView: View) {
                    delayHandler.sendEmptyMessageDelayed(1, hideDelay)
                }

                override fun onDrawerStateChanged(newState: Int) {

                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Seekbar progress uses a 0 to 100 scale, so a user drag maps back to milliseconds as duration
     * * progress / 100: 50 on a 1,200,000 ms video seeks to 600,000. Touching the bar holds the
     * hide timer, and releasing it restarts the timer.
     */
    private fun initEventsClick() {
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val newPosition = duration * progress / 100
                    videoView.seekTo(newPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                delayHandler.removeMessages(1)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                delayHandler.sendEmptyMessageDelayed(1, hideDelay)
            }
        })
        quality.setOnClickListener { onQualityClick(it) }
        play.setOnClickListener { onPlayPauseClick(it) }
        screenOrientation.setOnClickListener { onOrientationClick(it) }
        foward10.setOnClickListener { onForwardClick(it) }
        rewind10.setOnClickListener { onRewindClick(it) }
        playbackSpeed.setOnClickListener { onSpeedClick(it) }

    }


    /**
     * A negative toolbar translation means the controls are hidden, so a tap either brings
     * everything back with a timed hide or hides the system bars and controls at once.
     */
    override fun onToggleControls() {
        if (toolbar.translationY < 0) {
            showFullControls()
        } else {
            hideAllUi()
        }
    }

    /**
     * Shows the brightness value only when swipe brightness is enabled in the settings;
     * onVideoTouch hides it again when the finger lifts.
     */
    override fun onBrightnessChanged(value: Int) {
        if (AppSettings.isSwipeBrightnessEnabled(this)) {
            infoSwipe.visibility = View.VISIBLE
            infoSwipe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_brightness_high_white_96dp), null, null, null)
            infoSwipe.text = "$value"
        }
    }

    /**
     * Switches to another episode. It clears the old links, resets the tracker and disposes the
     * pending link request, so the earlier request is cancelled before a new one starts. It then
     * refreshes the next and previous buttons for the new index and goes through the ad check to
     * loadEpisode.
     */
    override fun onEpisodeSelected(position: Int) {

        Logger.logDebug("AnimePlayer","onChangedEpisode $position")
        progress.visibility = View.VISIBLE
        currentLinksPlay.clear()
        episodePosition = position
        linkTracker.reset()
        disposable.dispose()
        updateNextButton()
        updatePreviousButton()
        startPlayWithAds()
        drawer.closeDrawer(GravityCompat.END)

    }

    /**
     * DensityUtils decides tablet status; besides the longer hide delay, isTablet also makes key
     * presses reveal hidden controls.
     */
    private fun detectTablet() {
        isTablet = DensityUtils.isTablet(this)
        if (isTablet)
            hideDelay = 15000
    }

    /**
     * The gesture helper gets the video view and this activity as its listener; every touch on the
     * video goes through onVideoTouch.
     */
    private fun setupGestures() {
        handleGesturePlayer = HandleGesturePlayer(this, videoView, this)
        videoView.setOnTouchListener { view, motionEvent -> onVideoTouch(view, motionEvent) }

    }

    /**
     * For example, an offset of 15000 and a target of 75000 show "+00 : 15(01 : 15)".
     */
    override fun onSeekChanged(target: Long, offset: Int) {

        time_seek.visibility = View.VISIBLE
        // The sign is stripped from the target position so that only the seek offset shows + or -.
        time_seek.text = "${formatTime(offset.toLong())}(${formatTime(target).replace("+", "")})"


    }

    /**
     * Disabled buttons are dimmed to half opacity; the same rule applies in updatePreviousButton.
     */
    private fun updateNextButton() {
        val enabled = hasNextEpisode()
        next.isEnabled = enabled
        next.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * Reports RESULT_OK to a caller that started this activity for a result, on every exit path
     * that finishes it.
     */
    override fun finish() {

        setResult(Activity.RESULT_OK)
        super.finish()

    }

    /**
     * The buffered percentage maps straight onto the 0 to 100 seekbar scale.
     */
    override fun onBufferingUpdate(percent: Int) {
        seekbar.secondaryProgress = percent

    }
    @TargetApi(Build.VERSION_CODES.O)
    private fun setupPictureInPicture() {
        if (isPictureInPictureSupported()) {
            pictureInPictureParamsBuilder = PictureInPictureParams.Builder()
        }
    }

    /**
     * Saves progress first and then moves to the next episode when one exists, so the finished
     * episode's position is stored before the switch.
     */
    override fun onCompletion() {
        Logger.logDebug("AnimePlayer","onCompletion")
        saveProgress()
        if (hasNextEpisode())
            onNext(next)
    }

    private fun updateSpeedLabel() {
        playbackSpeed.text = "${videoView.playbackSpeed}X"

    }

    override fun onSeekEnded() {
        time_seek.visibility = View.GONE
    }

    /**
     * Previous is enabled only past the first episode and never for a single anime.
     */
    private fun updatePreviousButton() {
        val enabled = episodePosition > 0 && !mAnime.isSingleAnime
        previous.isEnabled = enabled
        previous.alpha = if (enabled) 1.0f else 0.5f
    }







    override fun onLinksLoaded(links: List<LinkPlay>) {
        Logger.logDebug("AnimePlayer","${currentLinksPlay.size} ${links.size} $links")
        // The links are sorted before distinctBy, so when two entries share a URL the
        // lower-quality entry is kept. The list grows with addAll. Callers that start a new
        // episode clear it first, which keeps indexes from mixing links of two episodes.
        currentLinksPlay.addAll(links.sortedWith(QualityComparator()).distinctBy { it.link })
         linkTracker.complete()

        // The quality button appears only once at least one link exists.
        quality.visibility = if (currentLinksPlay.isNotEmpty()) View.VISIBLE else View.GONE
        // Auto-start happens only when nothing is playing and the activity is active, so links
        // that arrive during playback or after leaving the screen only fill the list.
        if (!videoView.isPlaying() && ActivityState.isActive(this)) {

            // Because the list is sorted from low to high, the 720p or 360p search returns the
            // first, lowest link that meets the threshold. If no link qualifies, the current
            // index (0 after loadEpisode) is kept.
            mCurrentPositionQuality = if (NetworkUtils.isWifi(this)) findIndexOf720p() else findIndexOf360p()
            playCurrentLink()

        }
    }


    /**
     * Applies the stored orientation. In landscape, the navigation drawer is padded on the right
     * by the navigation bar height as well as on top by the status bar height; in portrait, only
     * the top padding is set. The icon shows the orientation a tap would switch to.
     */
    private fun updateOrientation() {
        val orientation = AppSettings.getScreenOrientationPlayer(this)
        if (orientation == ScreenOrientationPlayer.LANDSCAPE) {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

            navigation.setPadding(0, DensityUtils.getStatusBarHeight(this), DensityUtils.getNavBarHeight(this), 0)
        } else {
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            navigation.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0)
        }
        screenOrientation.setImageResource(
                if (orientation == ScreenOrientationPlayer.LANDSCAPE) R.drawable.ic_screen_lock_portrait_white_24dp else R.drawable.ic_screen_lock_landscape_white_24dp)

    }

    override fun onVolumeChanged(value: Int) {

        if (AppSettings.isSwipeVolumeEnabled(this)) {
            infoSwipe.visibility = View.VISIBLE
            infoSwipe.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_volume_up_white_96dp), null, null, null)
            infoSwipe.text = "$value"

        }

    }

    /**
     * Needs mAnime, so it must run after readIntentExtras; the home arrow is routed to
     * onBackPressed in onOptionsItemSelected.
     */
    private fun setupToolbar() {

        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setSubtitleTextColor(Color.WHITE)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp)
        toolbar.title = mAnime.title
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


    }

    /**
     * Registers this activity for buffering, prepared and completion callbacks and adds an
     * analytics listener that drives the loading spinner, the play icon and the progress loop.
     */
    private fun setupPlayerListeners() {

        videoView.setOnBufferUpdateListener(this)
        videoView.setOnPreparedListener(this)
        videoView.setOnCompletionListener(this)
        videoView.setAnalyticsListener(object : AnalyticsListener {

            // On READY the spinner hides. When playWhenReady is true, the pause icon shows and the
            // progress loop starts; otherwise the play icon shows and the loop stops. Each ready
            // state also saves progress and posts that the current episode changed, while
            // BUFFERING only shows the spinner.
            override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        progress.visibility = View.GONE
                        if (playWhenReady) {
                            play.setImageResource(R.drawable.ic_pause_white_24dp)

                            delayHandler.sendEmptyMessage(0)
                        } else {
                            play.setImageResource(R.drawable.ic_play_arrow_white_24dp)
                            delayHandler.removeMessages(0)
                        }
                        saveProgress()
                        EventBus.getDefault().post(BusEvent.CHANGED_CURRENT_EPISODE)

                    }
                    Player.STATE_BUFFERING -> progress.visibility = View.VISIBLE

                }

            }

            // The menu is rebuilt so that onPrepareOptionsMenu can show the picture-in-picture
            // item once a size is known.
            override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                videoWidth = width
                videoHeight = height

                invalidateOptionsMenu()
            }

            override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
                progress.visibility = View.GONE
            }

            // On a playback error this steps up to the next, higher-quality link while one
            // remains. The position is kept only when it is greater than 0, so a failure before
            // playback starts leaves the stored resume point untouched. When the last link fails,
            // nothing more is tried.
            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
                if(mCurrentPositionQuality < currentLinksPlay.size -1){
                    mCurrentPositionQuality +=1
                    if (videoView.currentPosition > 0)
                        resumePosition = videoView.currentPosition
                    playCurrentLink()
                    Toast.makeText(this@AnimePlayer, R.string.retry_another_link, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }


    /**
     * The isInitialized check keeps this from reading mCurrentEpisode before loadEpisode has set
     * it, for example when onDestroy runs before any episode has loaded.
     */
    private fun hasEpisodeAndLinks() = this::mCurrentEpisode.isInitialized && currentLinksPlay.isNotEmpty()
    private fun isControlsVisible(): Boolean {
        return toolbar.translationY >= 0
    }

    /**
     * Picture-in-picture needs API 26 and the device feature; setupPictureInPicture,
     * enterPictureInPicture and the menu all use this one check.
     */
    private fun isPictureInPictureSupported(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
    }

    /**
     * Back closes the episode drawer first, asks for confirmation while video plays, and only
     * otherwise leaves.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
        } else if (videoView.isPlaying()) {
            showDialogConfirmExit()
        } else {

            super.onBackPressed()

        }

    }

    /**
     * Order matters here. The extras are read before anything uses mAnime, the handler exists
     * before listeners can post to it, and the layout is set before updateOrientation and later
     * steps touch its views. detectTablet runs before any hide is scheduled so the longer delay
     * applies, and startPlayWithCheckRecent comes last, once all views and listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The section value read by startPlayWithAds is cleared on entry, again on a new intent,
        // and on destroy.
        AppPreferences.clearSectionPlayer()
        setStatusBarColor(Color.parseColor("#90000000"))
        setupFullscreen()
        readIntentExtras()
        mAnimeDb = AnimeDbHelper.obtain(this)
        delayHandler = PlayerHandler(WeakReference(this))
        setContentView(R.layout.player)
        updateOrientation()
        detectTablet()

        setupToolbar()
        setupPlaceholder()
        setupPlayerListeners()
        setupGestures()
        initEventsClick()
        setupPictureInPicture()
        setupNavigation()


        setupBanner()
        updateNextButton()
        updatePreviousButton()
        startPlayWithCheckRecent()

    }

   /**
    * The banner loads only when banner-in-player is enabled, both preference checks pass and the
    * user is not VIP; otherwise it is removed from the layout.
    */
   private fun setupBanner() {

        if (AdConfig.isShowBannerInPlayer() && AppPreferences.isMatchId && AppPreferences.isChecked() && !AppPreferences.isVip) {
            banner.loadConfig(AdConfig.getBannerConfigPlayer())
            banner.setSize(BannerWrapper.BannerSize.SMALL)
            banner.showCurrent()
        } else {
            banner.visibility = View.GONE
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.player, menu)
        return super.onCreateOptionsMenu(menu)

    }

    /**
     * When the end-of-player ad applies and an episode with links was loaded, the ad is shown with
     * its listener cleared, so closing it does not call loadEpisode on this finishing activity.
     * After that, the pending link request is disposed, the player is released and the section
     * value is cleared.
     */
    override fun onDestroy() {

        if (AdConfig.isShowAdAtEndPlayer() && AppPreferences.isMatchId
            && AppPreferences.isChecked()
            && hasEpisodeAndLinks()
            && !AppPreferences.isVip) {
            AdManager.getInstance(this).setListener(null)
            AdManager.getInstance(this).show()
        }

        disposable.dispose()
        videoView.release()
        banner.destroy()
        AppPreferences.clearSectionPlayer()
        super.onDestroy()
    }

    /**
     * On tablets, the first key press while the controls are hidden only reveals them and is
     * consumed; otherwise keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isTablet && !isControlsVisible()) {
            showFullControls()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {

        return super.onKeyMultiple(keyCode, repeatCount, event)
    }

    /**
     * Restarts playback only when the intent names a different anime, or the same anime at a
     * different episode. The old links, tracker and pending request are dropped, the drawer list
     * is rebuilt for the new anime, and the recent-episode check runs again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val newAnime = intent?.getParcelableExtra<Anime>("anime")
        val newPosition = intent?.getIntExtra("position_episode", 0)

        if (newAnime?.id != mAnime.id || newAnime.id == mAnime.id && newPosition != episodePosition) {
            videoView.pause()
            AppPreferences.clearSectionPlayer()
            mAnime = newAnime!!
            episodePosition = newPosition!!
            currentLinksPlay.clear()
            linkTracker.reset()
            disposable.dispose()
            setupNavigation()
            startPlayWithCheckRecent()

        }
    }

    /**
     * Moves one episode forward through onEpisodeSelected; hasNextEpisode guards the completion
     * path and the enabled state of the next button.
     */
    fun onNext(view: View) {
        onEpisodeSelected(episodePosition + 1)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.episodes -> drawer.openDrawer(GravityCompat.END)
            android.R.id.home -> onBackPressed()
            // Progress is saved before entering picture-in-picture.
            R.id.pip -> {
                saveProgress()
                enterPictureInPicture()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Controls are hidden in the small window and come back with a timed hide when the activity
     * returns to full size.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            hideControls()
        } else {
            showControls()
            delayHandler.sendEmptyMessageDelayed(1, hideDelay)
        }
    }

    /**
     * The picture-in-picture item appears only after the video has a size and the device supports
     * the feature; the episode list item is hidden for a single anime.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val pip = menu?.findItem(R.id.pip)
        pip?.setVisible(videoWidth > 0 && isPictureInPictureSupported())
        val menuEpisodes = menu?.findItem(R.id.episodes)
        menuEpisodes?.setVisible(!mAnime.isSingleAnime)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Re-enables the controls that loadEpisode disabled, stores the duration used by the progress
     * math and hides the UI for viewing. A saved position is used only when it lies strictly
     * inside the video: with a 1,440,000 ms duration, both 0 and 1,440,000 are skipped and no seek
     * happens.
     */
    override fun onPrepared() {
        play.isEnabled = true
        foward10.isEnabled = true
        rewind10.isEnabled = true
        seekbar.isEnabled = true
        playbackSpeed.isEnabled = true
        duration = videoView.duration
        total.text = TimeFormatter.format(duration)
        hideControls()
        hideSystemUi()
        updateSpeedLabel()

        if (resumePosition in 1..(duration - 1)) {
            videoView.seekTo(resumePosition)
        }
    }

    fun onPrevious(view: View) {
        onEpisodeSelected(episodePosition - 1)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Resumes only playback that onStop paused, so a video the user paused stays paused when the
     * activity returns.
     */
    override fun onStart() {
        if (resumeOnStart) {

            videoView.start()
            resumeOnStart = false

        }
        super.onStart()
    }

    /**
     * Pauses and flags the resume only when video is actually playing.
     */
    override fun onStop() {
        Logger.logDebug("AnimePlayer","onStop")
        if (videoView.isPlaying()) {
            resumeOnStart = true
            videoView.pause()
        }
        super.onStop()
    }

    /**
     * Resets the screen for a new episode. An index at or past the episode count shows the error
     * dialog and stops. Otherwise the controls stay disabled until onPrepared, speed returns to 1,
     * and the quality index goes back to 0 so onLinksLoaded picks afresh. The subtitle shows the
     * episode title unless the anime is single, the saved position is read, and the link request
     * starts with this activity as the callback.
     */
    private fun loadEpisode() {
        Log.wtf("AnimePlayer", "loadLinkPlayAnime")
        if (episodePosition >= mAnime.episodes.size) {
            showPlaybackError()
            return
        }
        play.isEnabled = false
        seekbar.isEnabled = false
        rewind10.isEnabled = false
        foward10.isEnabled = false
        playbackSpeed.isEnabled = false
        quality.visibility = View.GONE
        seekbar.isEnabled = false
        seekbar.secondaryProgress = 0
        seekbar.progress = 0
        progress.visibility = android.view.View.VISIBLE
        videoView.setPlaybackSpeed(1f)
        videoView.pause()
        mCurrentEpisode = mAnime.episodes[episodePosition]
        mCurrentPositionQuality = 0
        if (!mAnime.isSingleAnime) {
            toolbar.subtitle = "${resources.getString(R.string.episode)} ${mCurrentEpisode.title}"
        } else {
            toolbar.subtitle = ""
        }
        resumePosition = mAnimeDb.getWatchPosition(mCurrentEpisode)
        // The previous request handle is replaced here. onEpisodeSelected and onNewIntent dispose
        // the old one before this point.
        disposable = AnimeLoader.loadLinks(this, mAnime, episodePosition, this)
    }

    /**
     * Enters picture-in-picture with the video's own aspect ratio. If building or entering with
     * that ratio throws, for example when the system does not accept the ratio, it retries with
     * 16:9.
     */
    private fun enterPictureInPicture() {

        if (isPictureInPictureSupported()) {
            val videoView = videoView ?: return
            hideControls()
            try {
                val aspectRatio = Rational(videoWidth, videoHeight)
                pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build()
                enterPictureInPictureMode(pictureInPictureParamsBuilder.build())
            } catch (e: Exception) {
                e.printStackTrace()
                val aspectRatio = Rational(16, 9)
                pictureInPictureParamsBuilder.setAspectRatio(aspectRatio).build()
                enterPictureInPictureMode(pictureInPictureParamsBuilder.build())
            }

        }

    }
}
