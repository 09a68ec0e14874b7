/*
 * Typed lookups of the detail screen's views. Each property calls findViewById on the activity
 * every time it is read, so nothing is cached, and a read finds its view only once the activity's
 * content holds that id. The declared type is what the caller gets, so it has to match the widget
 * in the layout. The same property names in the other layout packages are told apart only by which
 * package a caller imports.
 */
package kotlinx.android.synthetic.main.activity_detail_anime

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.xb.interactivelibrary.InteractiveAdView
import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.XyzBanner
import xyz.vc.foxanime.ads.XyzNativeAds
import xyz.vc.foxanime.view.widget.ImageViewRatio

/** The views of layout activity_detail_anime that DetailAnimeActivity reads. */
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.scrollView: NestedScrollView get() = findViewById(R.id.scrollView)
val Activity.poster: ImageViewRatio get() = findViewById(R.id.poster)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.titleAnime: TextView get() = findViewById(R.id.titleAnime)
/**
 * Here play is a FloatingActionButton, while the player package has an ImageButton of the same
 * name, so importing both packages in one file would clash.
 */
val Activity.play: FloatingActionButton get() = findViewById(R.id.play)
val Activity.addWatchlist: ImageButton get() = findViewById(R.id.addWatchlist)
val Activity.notification: ImageButton get() = findViewById(R.id.notification)
val Activity.download: ImageButton get() = findViewById(R.id.download)
val Activity.comments: ImageButton get() = findViewById(R.id.comments)
val Activity.yearInfo: TextView get() = findViewById(R.id.yearInfo)
val Activity.episodeInfo: TextView get() = findViewById(R.id.episodeInfo)
val Activity.durationInfo: TextView get() = findViewById(R.id.durationInfo)
val Activity.rateCount: TextView get() = findViewById(R.id.rateCount)
val Activity.categories: TextView get() = findViewById(R.id.categories)
val Activity.detailExpand: TextView get() = findViewById(R.id.detailExpand)
/**
 * Episodes, seasons and suggestions each pair a ViewGroup container with its RecyclerView, and the
 * container and the list are looked up separately.
 */
val Activity.episodesContainer: ViewGroup get() = findViewById(R.id.episodesContainer)
val Activity.episodesView: RecyclerView get() = findViewById(R.id.episodesView)
val Activity.seasonsContainer: ViewGroup get() = findViewById(R.id.seasonsContainer)
val Activity.seasonsView: RecyclerView get() = findViewById(R.id.seasonsView)
val Activity.suggestionContainer: ViewGroup get() = findViewById(R.id.suggestionContainer)
val Activity.suggestion: RecyclerView get() = findViewById(R.id.suggestion)
/**
 * Two separate banner ids, and each read returns the one widget of its id.
 */
val Activity.banner: XyzBanner get() = findViewById(R.id.banner)
val Activity.bannerBottom: XyzBanner get() = findViewById(R.id.bannerBottom)
val Activity.nativeAds: XyzNativeAds get() = findViewById(R.id.nativeAds)
val Activity.interactiveAd: InteractiveAdView get() = findViewById(R.id.interactiveAd)
