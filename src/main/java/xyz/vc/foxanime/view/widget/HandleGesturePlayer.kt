/*
 * Turns touch events from the player into control toggles, seeks, and brightness and volume
 * changes. The owner passes each event to handleTouch, which feeds the GestureDetector. On up or
 * cancel, handleTouch commits a pending seek and resets the mode. The first scroll of a gesture
 * fixes the mode from the dominant axis and the starting half of the view. The helpers then apply
 * the change and report the new value to the Listener.
 */
package xyz.vc.foxanime.view.widget

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import com.devbrackets.android.exomedia.ui.widget.VideoView
import kotlin.math.abs
import unnamed.AppSettings

/**
 * Touch gestures of the player's video: a tap toggles the controls; a horizontal swipe seeks
 * (shown while swiping, applied on release); a vertical swipe changes the brightness on the left
 * half and the volume on the right half. Each swipe works only while its setting is on.
 */
class HandleGesturePlayer(
    private val context: Context,
    private val videoView: VideoView,
    private val listener: Listener
) {

    interface Listener {
        fun onToggleControls()
        fun onBrightnessChanged(value: Int)
        fun onVolumeChanged(value: Int)
        /** target: the position the seek goes to; offset: its signed distance from now, in ms. */
        fun onSeekChanged(target: Long, offset: Int)
        fun onSeekEnded()
    }

    private enum class Mode { NONE, SEEK, BRIGHTNESS, VOLUME }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Stays fixed from the first scroll until the finger lifts, so a seek that drifts vertically
     * does not turn into a volume change.
     */
    private var mode = Mode.NONE
    /**
     * The last computed seek position, applied by handleTouch on release.
     */
    private var seekTarget = 0L

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown is needed for the detector to go on to deliver the scroll and
        // tap callbacks.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener.onToggleControls()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // e1 can be null when the detector did not see the down event; such scrolls are not
            // handled.
            val start = e1 ?: return false
            if (mode == Mode.NONE) {
                mode = when {
                    // A mostly horizontal first movement picks seeking. Otherwise the side of the
                    // start point decides, e.g. a start at x = 300 on a 1080 px view means
                    // brightness. A disabled setting leaves NONE, and the choice is made again on
                    // the next scroll.
                    abs(distanceX) > abs(distanceY) ->
                        if (AppSettings.isSwipeFastSeekEnabled(context)) Mode.SEEK else Mode.NONE
                    start.x < videoView.width / 2 ->
                        if (AppSettings.isSwipeBrightnessEnabled(context)) Mode.BRIGHTNESS else Mode.NONE
                    else -> if (AppSettings.isSwipeVolumeEnabled(context)) Mode.VOLUME else Mode.NONE
                }
            }
            when (mode) {
                // Seeking uses the total drag from the gesture start, while brightness and volume
                // use the step since the last scroll. distanceY is positive when the finger moves
                // up, so moving up raises both.
                Mode.SEEK -> seek(e2.x - start.x)
                Mode.BRIGHTNESS -> changeBrightness(distanceY)
                Mode.VOLUME -> changeVolume(distanceY)
                Mode.NONE -> {}
            }
            return true
        }
    })

    fun handleTouch(event: MotionEvent) {
        detector.onTouchEvent(event)
        // The mode is reset on every up or cancel, and the seek is applied only if this gesture
        // was a seek.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (mode == Mode.SEEK) {
                videoView.seekTo(seekTarget)
                listener.onSeekEnded()
            }
            mode = Mode.NONE
        }
    }

    /** A swipe across the whole view moves 90 s. */
    private fun seek(deltaX: Float) {
        val width = videoView.width.takeIf { it > 0 } ?: return
        // E.g. a 540 px drag on a 1080 px view gives 45000 ms.
        val offset = (deltaX / width * 90000).toLong()
        // Clamped to [0, duration]. The reported offset is taken after clamping, so near either
        // end it can be smaller than the drag asks for.
        seekTarget = (videoView.currentPosition + offset).coerceIn(0, videoView.duration)
        listener.onSeekChanged(seekTarget, (seekTarget - videoView.currentPosition).toInt())
    }

    private fun changeBrightness(distanceY: Float) {
        val window = (context as? Activity)?.window ?: return
        val height = videoView.height.takeIf { it > 0 } ?: return
        val params = window.attributes
        // A negative screenBrightness means the window follows the system setting; in that case
        // the change starts from 0.5.
        val current = if (params.screenBrightness < 0) 0.5f else params.screenBrightness
        // A full-height swipe changes brightness by 1.0, and the floor of 0.01 keeps it from
        // reaching 0.
        params.screenBrightness = (current + distanceY / height).coerceIn(0.01f, 1f)
        window.attributes = params
        listener.onBrightnessChanged((params.screenBrightness * 100).toInt())
    }

    /**
     * Carries fractional volume steps between scroll events, because the stream volume takes only
     * whole steps; it is not reset between gestures.
     */
    private var volumeRest = 0f

    private fun changeVolume(distanceY: Float) {
        val height = videoView.height.takeIf { it > 0 } ?: return
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // E.g. with a max of 15 on a 1000 px view, 30 px up adds 0.45, so the third such scroll
        // makes one step.
        volumeRest += distanceY / height * max
        val steps = volumeRest.toInt()
        if (steps != 0) {
            volumeRest -= steps
            val volume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + steps).coerceIn(0, max)
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            listener.onVolumeChanged(volume)
        }
    }
}
