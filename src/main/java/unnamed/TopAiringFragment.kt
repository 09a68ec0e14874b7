/*
 * Ranking screen whose data URL is the airing list under ApiClient's base URL.
 */
package unnamed

class TopAiringFragment : RankingFragment() {
    override fun getApiUrl() = ApiClient.baseUrl + "/topanime.php?type=airing"
}
