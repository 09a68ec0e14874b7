/*
 * Blurs a downscaled copy of a bitmap, and returns a bundled default image if anything throws.
 */
@file:JvmName("BitmapBlurer")

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import xyz.vc.foxanime.R
import kotlin.math.roundToInt

fun Bitmap.blur(context: Context): Bitmap {
    return try {
        // Each side is scaled to 30% before processing, so a 1000x500 bitmap becomes 300x150.
        BlurProcessor.process(
            Bitmap.createScaledBitmap(
                this,
                (width * 0.3f).roundToInt(),
                (height * 0.3f).roundToInt(),
                false
            ), 25
        )
    } catch (e: Exception) {
        Logger.logException(e)
        BitmapFactory.decodeResource(context.resources, R.drawable.default_blur)
    }
}
