/*
 * Image view that keeps its measured width and sets its height from it.
 */
package xyz.vc.foxanime.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose height follows its measured width in the ratio ratioWidth : ratioHeight
 * (default 1:1).
 */
open class ImageViewRatio @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var ratioWidth = 1f
    private var ratioHeight = 1f

    fun setRatioWidth(value: Float) {
        ratioWidth = value
        // Each setter requests a new layout so the height is measured again.
        requestLayout()
    }

    fun setRatioHeight(value: Float) {
        ratioHeight = value
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // E.g. width 300 with ratioWidth 16 and ratioHeight 9 gives height 168 after truncation.
        // The height the parent asks for is ignored.
        setMeasuredDimension(measuredWidth, (measuredWidth * ratioHeight / ratioWidth).toInt())
    }
}
