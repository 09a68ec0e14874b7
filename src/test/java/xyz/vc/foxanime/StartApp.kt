package xyz.vc.foxanime

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The README's start command (`mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`),
 * not part of the test suite: starts the app as Android would, under Robolectric (the application from the
 * manifest, then its MAIN/LAUNCHER activity) and prints what the launcher's screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if the manifest declares no launcher activity.
        val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launcher.name) as Class<Activity>,
            launch.setClassName(app, launcher.name)).setup().get()
        // Runs the work the activity posted, so the printed views reflect it.
        shadowOf(Looper.getMainLooper()).idle()
        println("${app.javaClass.simpleName} started, launcher ${activity.javaClass.simpleName} shows:")
        fun show(view: View) {
            // Hidden views and all their children are skipped.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
            if (view is ViewGroup) (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
        show(activity.window.decorView)
    }
}
