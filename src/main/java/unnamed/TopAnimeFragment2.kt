package unnamed

class TopAnimeFragment2 : RankingFragment() {

    override fun getApiUrl(): String {
        // The path starts with '/', so baseUrl is expected to have no trailing slash.
        return ApiClient.baseUrl + "/topanime.php?type=tv"
    }
}
