/*
 * A base fragment that inflates layoutId without attaching it to the container. When the view is
 * destroyed, it empties viewCache.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseLayoutFragment: Fragment() {

    abstract val layoutId: Int

    /**
     * Keyed by view id. It is cleared in onDestroyView so it holds no views after they are torn
     * down.
     */
    val viewCache = mutableMapOf<Int, View>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    open fun clearViewCache() = viewCache.clear()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
