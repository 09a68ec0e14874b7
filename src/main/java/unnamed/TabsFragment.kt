/*
 * Shows three tabs, Favorite, Recent and NotificationMovie fragments, through a
 * FragmentPagerAdapter on the child fragment manager, so the pages belong to this fragment. Tab
 * titles are read from string resources through the context captured when the adapter is made.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import xyz.vc.foxanime.R

class TabsFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_tabs
    override fun createAdapter(): FragmentPagerAdapter {
        // context!! throws when the fragment is not attached, so this must run while attached.
        return TabPagerAdapter(context!!, childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TabPagerAdapter(context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val appContext = context
        override fun getCount(): Int {
            return 3
        }

        override fun getItem(position: Int): Fragment {
            // Positions above 1 fall through to the last tab; getCount keeps positions within 0 to
            // 2.
            return when (position) {
                0 -> FavoriteFragment()
                1 -> RecentFragment()
                else -> NotificationMovieFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> appContext.getString(R.string.tab_title_favorite)
                1 -> appContext.getString(R.string.tab_title_recent)
                else -> appContext.getString(R.string.tab_title_notification_movie)
            }
        }
    }
}
