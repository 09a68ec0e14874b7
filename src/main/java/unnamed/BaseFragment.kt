package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import xyz.vc.foxanime.R

/**
 * A screen of tabbed pages: its layout holds the tabs and the view pager that shows the pages of
 * createAdapter.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutResId(): Int
    abstract fun createAdapter(): FragmentPagerAdapter

    /**
     * attachToRoot is false because the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold a ViewPager with id viewPager and a TabLayout with id tabs, or this
        // throws.
        val viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = createAdapter()
        // The adapter is set first so that setupWithViewPager builds the tabs from its page
        // titles.
        view.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }
}
