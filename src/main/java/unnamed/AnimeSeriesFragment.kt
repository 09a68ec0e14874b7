package unnamed

class AnimeSeriesFragment : BaseAnimeListFragment() {
    /**
     * Overrides the base list's address with the series page.
     */
    override val apiUrl: String
        get() = "http://animehay.tv/phim-bo"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
