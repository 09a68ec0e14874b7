/*
 * Typed lookups of the search screen's views, with a fresh findViewById on the activity at every
 * read.
 */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import xyz.vc.foxanime.R
import xyz.vc.foxanime.ads.XyzBanner

/** The views of layout activity_search that SearchActivity reads. */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.inputSearch: EditText get() = findViewById(R.id.inputSearch)
/**
 * clearSearch and selectSourceSearch are typed only as View, so a caller gets click and visibility
 * handling but no widget-specific API.
 */
val Activity.clearSearch: View get() = findViewById(R.id.clearSearch)
val Activity.selectSourceSearch: View get() = findViewById(R.id.selectSourceSearch)
val Activity.keywordsView: RecyclerView get() = findViewById(R.id.keywordsView)
/**
 * tabs and viewpager are separate lookups, and linking them is left to the caller.
 */
val Activity.tabs: TabLayout get() = findViewById(R.id.tabs)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
val Activity.banner: XyzBanner get() = findViewById(R.id.banner)
