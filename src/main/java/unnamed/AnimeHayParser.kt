/*
 * Turns AnimeHay HTML pages into app models. parseAnimeDetail fills in and returns the Anime it is
 * given from a detail page, parseAnimeList builds new Anime entries from a listing page, and
 * parseNextPage finds the next pagination link. Each method parses with Jsoup, picks elements with
 * CSS selectors and pulls values out of text with the findMatch/findGroup regex helpers. Both
 * parsers put titles through the same cleanup chain. The list and pagination parsers catch and log
 * failures, but the detail parser lets them reach the caller.
 */
package unnamed

import org.jsoup.Jsoup
import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.model.Anime
import xyz.vc.foxanime.model.Category
import xyz.vc.foxanime.model.Episode

object AnimeHayParser {
    fun parseAnimeDetail(html: String, anime: Anime): Anime {
        val doc = Jsoup.parse(html)
        // Cleanup order matters: the first trim puts a trailing year at the end so the year regex
        // can remove it. Example: "Naruto (TV) 2002" becomes "Naruto  2002", then "Naruto  ", then
        // "Naruto " and finally "Naruto". The parenthesis regex is greedy, so it removes
        // everything from the first "(" to the last ")".
        val title = doc.selectFirst("h1.heading_movie").text()
            .replace("Tổng Hợp", "")
            .replace("\\(.+\\)".toRegex(), "")
            .trim()
            .replace("\\d{4}$".toRegex(), "")
            .replace("'", "")
            .replace("\\s{2,}".toRegex(), " ")
            .trim()
        anime.title = title
        anime.thumb = doc.selectFirst("div.head").selectFirst("img").attr("src")
        anime.description = doc.selectFirst("div.desc").select("p").text()
        anime.year = doc.selectFirst("div.update_time").text().findMatch("\\d{4}")
        val scoreString = doc.selectFirst("div.score").text()
        // A score text such as "8.5 - 120" gives rate "8.5" from group 1 and rateCount "120" from
        // group 2.
        anime.rate = scoreString.findGroup("(\\d+\\.\\d+)\\s?-\\s?(\\d+)", 1)
        anime.rateCount = scoreString.findGroup("(\\d+\\.\\d+)\\s?-\\s?(\\d+)", 2)
        anime.categories = doc.select("div.list_cate").select("a").map {
            val url = it.attr("href")
            val name = it.text()
            val color = CategoryColors.randomColorCategory()
            val source = AnimeSource.ANIMEHAY
            Category(url, name, color, source)
        }.toMutableList()
        // Episodes are ordered by the first run of digits in their names, read as an integer, so
        // "10" sorts after "9". Names without digits count as 0 and sort first.
        anime.episodes = doc.select("div.list_episode").select("a").map {
            val url = it.attr("href")
            val epTitle = it.text()
            // The pattern skips leading zeros, so "Tập 05" gives the name "5".
            val epName = epTitle.findMatch("[1-9]\\d*")
            Episode(url, epName)
        }.sortedWith { left, right ->
            left.title.findMatch("\\d+", "0").toInt().compareTo(right.title.findMatch("\\d+", "0").toInt())
        }.toMutableList()

        // An empty title counts as episode 0, so a page whose links carry no numbers gives
        // currentEpisode 0 and is treated as a single anime below. An empty episode list also
        // gives 0.
        anime.currentEpisode = anime.episodes.maxOfOrNull { if (it.title.isNotEmpty()) it.title.toInt() else 0 } ?: 0
        // A cleaned title containing "Movie" also marks the anime as single, even when it has
        // numbered episodes.
        anime.isSingleAnime = anime.currentEpisode == 0 || anime.title.contains("Movie")

        // Takes the last div inside div.name_other; if there is none, the !! throws and the
        // exception reaches the caller.
        anime.originalName = doc.select("div.name_other").select("div").last()?.text()!!

        // Related seasons become stub Anime objects with only a URL and a name. release is true
        // when the link carries any class attribute.
        anime.seasonsReleated = doc.select("div.bind_movie").select("a").map {
            val url = it.attr("href")
            val catName = it.text()
            Anime(url, catName, "", false, "").apply {
                release = it.attr("class").isNotEmpty()
            }
        }.toMutableList()
        // This method never sets totalEpisode, so the "??" placeholder applies only when the Anime
        // passed in has it empty.
        if (anime.totalEpisode.isEmpty()) {
            anime.totalEpisode = "??"
        }
        return anime
    }

    /**
     * An exception in any item stops the loop. It is logged, and the entries collected up to that
     * point are returned.
     */
    fun parseAnimeList(html: String): List<Anime> {
        val animeList = mutableListOf<Anime>()
        try {
            val doc = Jsoup.parse(html)
            doc.select("div.movie-item").forEach {
                val url = it.selectFirst("a").attr("href")
                val thumb = it.selectFirst("img").attr("src")
                val title = it.selectFirst("div.name-movie").text()
                    .replace("Tổng Hợp", "")
                    .replace("\\(.+\\)".toRegex(), "")
                    .trim()
                    .replace("\\d{4}$".toRegex(), "")
                    .replace("'", "")
                    .replace("\\s{2,}".toRegex(), " ")
                    .trim()
                val score = it.select("div.score").text()

                val epHtml = it.select("div.episode-latest").text()
                // Latest-episode text without a "/" marks a single title, and its whole text is
                // kept as info.
                val isSingle = !epHtml.contains("/")
                // "12/24" gives current 12 and total "24"; "5/??" gives 5 and "??". When nothing
                // matches, current falls back to "0".
                val epCurrent = epHtml.findGroup("(\\d+)\\/(\\d+|\\?\\??\\??)", 1, "0").toInt()

                val epTotal = epHtml.findGroup("(\\d+)\\/(\\d+|\\?\\??\\??)", 2)
                val info = if (isSingle) epHtml else ""
                val source = AnimeSource.ANIMEHAY
                animeList.add(Anime(url, title, thumb, isSingle, score, epTotal, epCurrent, info, animeSource = source))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        return animeList
    }

    /**
     * Returns the href of the link right after the one whose class is exactly "active_page". It
     * returns null when the active link is last, when no link is active, or when the pagination
     * div is missing; the last case throws inside the try and is logged.
     */
    fun parseNextPage(html: String): String? {
        val doc = Jsoup.parse(html)
        try {
            val pages = doc.selectFirst("div.pagination").select("a")
            pages.forEachIndexed { index, element ->
                if (element.attr("class") == "active_page" && index < pages.size - 1) {
                    return pages[index + 1].selectFirst("a").attr("href")
                }
            }
        } catch (e: Exception) {
            Logger.log("Parser", "nextPage null")
        }
        return null
    }
}
