package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

fun ImageView.loadImage(link: String) {
    // DiskCacheStrategy.ALL caches both the fetched data and the transformed result. The image
    // fades in over the previous drawable.
    Glide
        .with(context)
        .load(link)
        .apply(
            RequestOptions().d().diskCacheStrategy(DiskCacheStrategy.ALL)
        ).transition(DrawableTransitionOptions().crossFade())
        .into(this)
}

fun ImageView.loadImageWithPlaceholder(link: String,placeholder: Int, errorDrawable: Int) {
    // placeholder and errorDrawable are resource ids, shown while loading and after a failed load.
    Glide.with(this.context)
        .load(link)
        .apply(
            RequestOptions().d().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(errorDrawable)
        )
        .transition(DrawableTransitionOptions().crossFade())
        .into(this)
}

fun ImageView.loadBitmapInto(link: String, target: BitmapImageViewTarget) {
    // The image is decoded as a bitmap into the caller's target, and no transition is applied.
    Glide.with(this.context)
        .asBitmap()
        .load(link)
        .apply(
            RequestOptions().d().diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .into(target)

}
