package kotlinx.android.synthetic.main.item_keyword.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import xyz.vc.foxanime.R

/** The views of layout item_keyword that SearchActivity's KeywordAdapter reads. */
val View.root: View get() = findViewById(R.id.root)
/**
 * These look up under the receiver, so call them on the row's own view. root also matches the
 * receiver itself when its id is root.
 */
val View.keyword: TextView get() = findViewById(R.id.keyword)
val View.removeKeyword: ImageButton get() = findViewById(R.id.removeKeyword)
