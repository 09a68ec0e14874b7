/*
 * Declares a bare Service subclass that overrides only its binding hook.
 */
package xyz.vc.foxanime.job

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CheckNewEpisodeService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }
}
