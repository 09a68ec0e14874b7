/*
 * A Glide target that puts the bitmap in the poster and also sets a blurred copy of it as the
 * background of the detail screen's root view.
 */
package xyz.vc.foxanime.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.request.target.BitmapImageViewTarget
import unnamed.blur
import xyz.vc.foxanime.R
import xyz.vc.foxanime.view.widget.ImageViewRatio

class PosterBackgroundTarget(private val activity: DetailAnimeActivity,view:View) : BitmapImageViewTarget(view as ImageViewRatio) {

    override fun setResource(resource: Bitmap?) {
        // The bitmap goes to the poster first. A null resource gives the root a BitmapDrawable
        // with no bitmap.
        super.setResource(resource)
        activity.findViewById<FrameLayout>(R.id.root).background =
            BitmapDrawable(
                activity.resources,
                if (resource != null) resource.blur(activity) else null
            )
    }
}
