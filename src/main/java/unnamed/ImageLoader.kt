/*
 * Wraps Glide requests that load a URL, each center-cropped and caching all data on disk. The
 * first two load drawables into the view with a cross-fade. The second also shows the given
 * placeholder and error resource ids.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * The app's Glide image loads into an ImageView.
 */
object ImageLoader {
fun loadImage(imageView: ImageView, link: String) = with(imageView) {
    Glide
        .with(context)
        .load(link)
        .apply(
            RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
        ).transition(DrawableTransitionOptions().crossFade())
        .into(this)
}

fun loadImageWithPlaceholder(imageView: ImageView, link: String,placeholder: Int, errorDrawable: Int) = with(imageView) {
    Glide.with(this.context)
        .load(link)
        .apply(
            RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(errorDrawable)
        )
        .transition(DrawableTransitionOptions().crossFade())
        .into(this)
}

/**
 * Loads a Bitmap and hands it to the caller's target; the ImageView only supplies the Glide
 * context here.
 */
fun loadBitmapInto(imageView: ImageView, link: String, target: BitmapImageViewTarget) = with(imageView) {
    Glide.with(this.context)
        .asBitmap()
        .load(link)
        .apply(
            RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .into(target)

}
}
