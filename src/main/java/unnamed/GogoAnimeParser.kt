/*
 * Turns listing HTML into Anime entries and finds the link to the page after the selected one in
 * the pagination. Both methods parse with Jsoup and catch all exceptions: parseAnimeList logs the
 * error and returns whatever it collected before the failure, while findNextPageUrl silently
 * returns null.
 */
package unnamed

import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime

object GogoAnimeParser {

    fun parseAnimeList(html: String) : List<Anime> {
        val list = mutableListOf<Anime>()

        try {
            val doc = Jsoup.parse(html)
            val listContainer = doc.select("ul.items").select("li")

            for(item in listContainer) {

                // The href is appended to GogoAnimeClient's base URL. If an item has no anchor,
                // selectFirst returns null, which throws and ends the loop while keeping earlier
                // items.
                val href = GogoAnimeClient.getBaseUrl() + item.selectFirst("a")
                    .attr("href").trim()
                // The greedy regex removes everything from the first '(' to the last ')', so
                // 'Naruto (Dub)' becomes 'Naruto'.
                val title = item.selectFirst("p.name").text()
                    .replace(Regex("\\(.+\\)"), "").trim()
                // Becomes an empty string when the released paragraph is absent or findMatch
                // yields null.
                var releasedYear = item.selectFirst("p.released")?.text()?.findMatch("\\d{4}") ?: ""
                val imageUrl = item
                    .selectFirst("img").attr("src")
                // Titles containing 'Movie' are flagged as single-item entries.
                val isSingleAnime = title.contains("Movie")

                list.add(Anime(
                    title = title,
                    id = href,
                    thumb = imageUrl,
                    description = "", score = "",
                    year = releasedYear,
                    isSingleAnime = isSingleAnime,
                    animeSource = AnimeSource.GOGOANIME
                ))
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
        return list
    }

    fun findNextPageUrl(html: String) : String? {
        try {
            Jsoup.parse(html)
                .select("ul.pagination-list")
                .select("li").also { items ->
                    items.forEachIndexed { index, it ->
                        if (it.attr("class") == "selected") {
                            // On the last page no item follows the selected one, so control falls
                            // through to null; for example, with 5 items and index 4 selected,
                            // nothing is returned.
                            if (index < items.size - 1) {
                                // This non-local return leaves findNextPageUrl from inside the
                                // forEachIndexed lambda.
                                return items[index + 1].selectFirst("a").attr("href")
                            }
                        }
                    }
                }
        }catch (e : Exception) {}
        return null
    }

}
