package unnamed

import android.content.Context
import android.util.TypedValue

/**
 * The colour that the context's theme gives the attribute attr, e.g. R.attr.colorPrimary.
 */
fun getAttrColor(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    // data is returned without checking the resolve result, so an attribute missing from the theme
    // gives 0.
    return value.data
}
