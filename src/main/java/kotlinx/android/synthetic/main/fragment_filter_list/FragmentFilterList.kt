/*
 * Filter-list views are found via requireView(), so reading them while the fragment has no view
 * throws.
 */
package kotlinx.android.synthetic.main.fragment_filter_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import xyz.vc.foxanime.R

val Fragment.list: RecyclerView get() = requireView().findViewById(R.id.list)
val Fragment.noContent: View get() = requireView().findViewById(R.id.noContent)
