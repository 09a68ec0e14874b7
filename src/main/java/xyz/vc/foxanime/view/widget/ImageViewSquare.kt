package xyz.vc.foxanime.view.widget

import android.content.Context
import android.util.AttributeSet

/**
 * An ImageView as high as it is wide.
 */
class ImageViewSquare @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageViewRatio(context, attrs)
