/*
 * Typed lookups of the player screen's views, each a findViewById on the activity at every read.
 * Nothing is cached, so code that reads a view many times repeats the search each time.
 */
package kotlinx.android.synthetic.main.player

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.devbrackets.android.exomedia.ui.widget.VideoView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.XyzBanner

/** The views of layout player that AnimePlayer reads. */
val Activity.drawer: DrawerLayout get() = findViewById(R.id.drawer)
val Activity.navigation: FrameLayout get() = findViewById(R.id.navigation)
/**
 * videoView is ExoMedia's VideoView, not android.widget.VideoView, and the import decides which
 * class the result is typed as.
 */
val Activity.videoView: VideoView get() = findViewById(R.id.videoView)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.banner: XyzBanner get() = findViewById(R.id.banner)
val Activity.bottom: View get() = findViewById(R.id.bottom)
val Activity.seekbar: SeekBar get() = findViewById(R.id.seekbar)
val Activity.current: TextView get() = findViewById(R.id.current)
val Activity.total: TextView get() = findViewById(R.id.total)
/**
 * play here is an ImageButton, unlike the detail screen's FloatingActionButton of the same name.
 */
val Activity.play: ImageButton get() = findViewById(R.id.play)
val Activity.rewind10: ImageButton get() = findViewById(R.id.rewind10)
/**
 * foward10 and time_seek keep the spelling of their ids, since each property passes the id of its
 * own name.
 */
val Activity.foward10: ImageButton get() = findViewById(R.id.foward10)
val Activity.next: ImageButton get() = findViewById(R.id.next)
val Activity.previous: ImageButton get() = findViewById(R.id.previous)
val Activity.quality: TextView get() = findViewById(R.id.quality)
val Activity.playbackSpeed: TextView get() = findViewById(R.id.playbackSpeed)
val Activity.screenOrientation: ImageButton get() = findViewById(R.id.screenOrientation)
val Activity.progress: ProgressBar get() = findViewById(R.id.progress)
val Activity.infoSwipe: TextView get() = findViewById(R.id.infoSwipe)
val Activity.time_seek: TextView get() = findViewById(R.id.time_seek)
