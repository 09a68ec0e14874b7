/*
 * Builds its SimpleExoPlayer only on first use and binds it to a full-size SurfaceView. It turns
 * the player's state and loading changes into the prepared, completion and buffer listeners, and
 * onPrepared fires once per setVideoURI. After release, the next start, setVideoURI or
 * setPlaybackSpeed builds a fresh player.
 */
package com.devbrackets.android.exomedia.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.RelativeLayout
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource

/**
 * Stand-in for ExoMedia's VideoView (the ExoMedia releases that Maven Central serves are built on
 * media3, not on the ExoPlayer 2 API the player hands it): a surface whose ExoPlayer plays the
 * media source it is given. Only the members the player calls.
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var player: SimpleExoPlayer? = null
    private var prepared = false
    private var preparedListener: OnPreparedListener? = null
    private var completionListener: OnCompletionListener? = null
    private var bufferUpdateListener: OnBufferUpdateListener? = null
    private var analyticsListener: AnalyticsListener? = null

    /** The uri last handed to setVideoURI. */
    var videoUri: Uri? = null
        private set

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            val exoPlayer = player ?: return
            bufferUpdateListener?.onBufferingUpdate(exoPlayer.bufferedPercentage)
            if (state == Player.STATE_READY && !prepared) {
                prepared = true
                preparedListener?.onPrepared()
            } else if (state == Player.STATE_ENDED) {
                completionListener?.onCompletion()
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            player?.let { bufferUpdateListener?.onBufferingUpdate(it.bufferedPercentage) }
        }
    }

    private fun obtainPlayer(): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(context).build().also {
        it.setVideoSurfaceView(surfaceView)
        it.addListener(playerListener)
        analyticsListener?.let { listener -> it.addAnalyticsListener(listener) }
        player = it
    }

    fun setVideoURI(uri: Uri?, mediaSource: MediaSource?) {
        videoUri = uri
        prepared = false
        val exoPlayer = obtainPlayer()
        if (mediaSource != null) {
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
        } else {
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
        }
    }

    fun start() {
        obtainPlayer().playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun isPlaying(): Boolean = player?.playWhenReady == true

    fun seekTo(milliSeconds: Long) {
        player?.seekTo(milliSeconds)
    }

    val currentPosition: Long
        get() = player?.currentPosition ?: 0

    /** 0 until the media's length is known. */
    val duration: Long
        get() = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0

    val playbackSpeed: Float
        get() = player?.playbackParameters?.speed ?: 1f

    fun setPlaybackSpeed(speed: Float): Boolean {
        obtainPlayer().setPlaybackParameters(PlaybackParameters(speed))
        return true
    }

    fun release() {
        player?.release()
        player = null
        prepared = false
    }

    fun setOnPreparedListener(listener: OnPreparedListener?) {
        preparedListener = listener
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        completionListener = listener
    }

    fun setOnBufferUpdateListener(listener: OnBufferUpdateListener?) {
        bufferUpdateListener = listener
    }

    fun setAnalyticsListener(listener: AnalyticsListener?) {
        analyticsListener?.let { player?.removeAnalyticsListener(it) }
        analyticsListener = listener
        listener?.let { player?.addAnalyticsListener(it) }
    }
}
