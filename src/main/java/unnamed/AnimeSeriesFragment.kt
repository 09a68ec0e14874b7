/*
 * Gives BaseAnimeListFragment the AnimeHayApi base URL with "/phim-bo" appended.
 */
package unnamed

class AnimeSeriesFragment : BaseAnimeListFragment() {
    override fun provideApiUrl() = AnimeHayApi.baseUrl + "/phim-bo"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
