package xyz.vc.foxanime.view

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen of the app.
 */
open class BaseActivity : AppCompatActivity() {

    fun setStatusBarColor(color: Int) {
        // Has no effect unless the window draws system bar backgrounds and its status bar is not
        // translucent.
        window.statusBarColor = color
    }
}
