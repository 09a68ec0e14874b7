/*
 * RankingFragment that loads from the topanime.php endpoint and shows the shadow view once the
 * base view is set up.
 */
package unnamed

import android.os.Bundle
import android.view.View

import xyz.vc.foxanime.R

class TopAnimeFragment : RankingFragment() {

    override fun getApiUrl() = ApiClient.baseUrl + "/topanime.php"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because super has finished creating the view.
        requireView().findViewById<View>(R.id.shadow).visibility = View.VISIBLE
    }
}
