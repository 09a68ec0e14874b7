/*
 * Opens the comments page of one anime in a WebView under a toolbar titled with the anime's title.
 * The anime comes from the intent extra that start() puts, and the toolbar's up arrow closes the
 * screen.
 */
package xyz.vc.foxanime.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import xyz.vc.foxanime.R
import xyz.vc.foxanime.model.Anime

/**
 * The comments page of one anime (Anime.commentFacebook) in a WebView.
 */
class CommentActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, anime: Anime) {
            // The anime travels as a parcelable extra under the key "anime", which is the key
            // onCreate reads back.
            activity.startActivity(Intent(activity, CommentActivity::class.java).putExtra("anime", anime))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        // The !! makes the screen throw at creation if it was started without the extra, so
        // start() is the way to open it.
        val anime = intent.getParcelableExtra<Anime>("anime")!!
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = anime.title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<WebView>(R.id.webview).apply {
            // Script and DOM storage are on for the page, which is loaded from the anime's URL as
            // it stands.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Links of the comments page open inside the same view.
            webViewClient = WebViewClient()
            loadUrl(anime.commentFacebook)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled above; it ends this activity and does not
        // navigate to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
