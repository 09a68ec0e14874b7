/*
 * Converts dp to pixels with the view's display density; at density 2.0, dp(16) gives 32f.
 */
package unnamed

import android.util.TypedValue
import android.view.View

/**
 * Returns pixels.
 */
fun View.dp(value: Int): Float {
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      value.toFloat(), resources.displayMetrics
  )
}
