/*
 * Lists the supported anime sites. Each constant carries a short source code and a default base
 * URL. getUrl lets a remote config value, keyed by the lowercase constant name, override that
 * default, and falls back to baseUrl when no value is configured. Codes are plain strings that are
 * not all distinct, so they cannot serve as a unique key back to a constant.
 */
package xyz.vc.foxanime.api

import unnamed.AdConfig

/**
 * The constructor takes no arguments, and each constant supplies its values by overriding the
 * properties declared after the entries.
 */
enum class AnimeSource() {
        /**
         * ANIMEHAY shares the code "AH" with ANIMEHEAVEN, so lookups by code cannot tell the two
         * apart.
         */
        ANIMEHAY {
            override val animeSourceCode: String
                get() = "AH"
            override val baseUrl: String
                get() = "https://animehay.club"
        },
        KICKASSANIME {
            override val animeSourceCode: String
                get() = "KAA"
            override val baseUrl: String
                get() = "https://www1.kickassanime.rs"
        },
        GOGOANIME {
            override val animeSourceCode: String
                get() = "GA"
            override val baseUrl: String
                get() = "https://www19.gogoanime.io"
        },
        BESTDUBBEDANIME {
            override val animeSourceCode: String
                get() = "BDA"
            override val baseUrl: String
                get() = "https://bestdubbedanime.com"
        },
        NWANIME {
            override val animeSourceCode: String
                get() = "NW"
            override val baseUrl: String
                get() = "https://www.nwanime.tv"
        },
        WCOSTREAM {
            override val animeSourceCode: String
                get() = "WS"
            override val baseUrl: String
                get() = "https://www.wcostream.com"
        },
        /**
         * ANIMEFLIX shares "AF" with ANIMEFRENZY.
         */
        ANIMEFLIX {
            override val animeSourceCode: String
                get() = "AF"
            override val baseUrl: String
                get() = "https://animeflix.nl"
        },
        ANIME8 {
            override val animeSourceCode: String
                get() = "A8"
            override val baseUrl: String
                get() = "https://anime8.ru"
        },
        ANIMEDAO {
            override val animeSourceCode: String
                get() = "AD"
            override val baseUrl: String
                get() = "https://animedao.to"
        },
        ANIMEAKI {
            override val animeSourceCode: String
                get() = "AK"
            override val baseUrl: String
                get() = "https://animeaki.com"
        },
        NIGHTANIME {
            override val animeSourceCode: String
                get() = "DK"
            override val baseUrl: String
                get() = "https://nightanime.stream"
        },
        ANIMEBAM {
            override val animeSourceCode: String
                get() = "AB"
            override val baseUrl: String
                get() = "https://www.animebam.se"
        },
        MASTERANI {
            override val animeSourceCode: String
                get() = "MT"
            override val baseUrl: String
                get() = "https://www.masterani.one"
        },
        THEWATCHCARTOONONLINE {
            override val animeSourceCode: String
                get() = "TWC"
            override val baseUrl: String
                get() = "https://www.thewatchcartoononline.tv"
        },
        ANIMEHEAVEN {
            override val animeSourceCode: String
                get() = "AH"
            override val baseUrl: String
                get() = "https://animeheaven.app"
        },
        /**
         * The config key for this constant is "site_9anime", because getUrl lowercases the full
         * name including the prefix.
         */
        SITE_9ANIME {
            override val animeSourceCode: String
                get() = "9A"
            override val baseUrl: String
                get() = "https://www12.9anime.to"
        },
        CRUNCHYROLL {
            override val animeSourceCode: String
                get() = "CR"
            override val baseUrl: String
                get() = "https://www.crunchyroll.com"
        },
        SITE_123ANIMES {
            override val animeSourceCode: String
                get() = "OTA"
            override val baseUrl: String
                get() = "https://123animes.mobi"
        },
        ANIMEFRENZY {
            override val animeSourceCode: String
                get() = "AF"
            override val baseUrl: String
                get() = "https://moo.yare.wtf"
        },
        /**
         * APP_9ANIME uses the key "app_9anime" and the code "9AA", which keeps it apart from
         * SITE_9ANIME.
         */
        APP_9ANIME {
            override val animeSourceCode: String
                get() = "9AA"
            override val baseUrl: String
                get() = "https://9anime.9anim.vip"
        },
        ANIWATCHER {
            override val animeSourceCode: String
                get() = "AW"
            override val baseUrl: String
                get() = "https://aniwatcher.com"
        },
        KISSANIMEFREE {
            override val animeSourceCode: String
                get() = "KF"
            override val baseUrl: String
                get() = "https://kissanimefree.to"
        },
        ANIMEULTIMA {
            override val animeSourceCode: String
                get() = "AU"
            override val baseUrl: String
                get() = "https://animeultima.club"
        },
        ANIME7 {
            override val animeSourceCode: String
                get() = "A7"
            override val baseUrl: String
                get() = "https://www1.7anime.io"
        },
        STREAMANI {
            override val animeSourceCode: String
                get() = "SA"
            override val baseUrl: String
                get() = "https://streamani.net"
        },
        CRUNCHYROLLFREE {
            override val animeSourceCode: String
                get() = "CRF"
            override val baseUrl: String
                get() = "https://crunchyrollfree.com"
        },
        GOGOANIME2 {
            override val animeSourceCode: String
                get() = "GGAT"
            override val baseUrl: String
                get() = "https://gogoanime.tube"
        },
        ANIMEPADE {
            override val animeSourceCode: String
                get() = "AP"
            override val baseUrl: String
                get() = "https://animepahe.com"
        },
        ANIMENSION {
            override val animeSourceCode: String
                get() = "AS"
            override val baseUrl: String
                get() = "https://animension.to"
        },
        ANIMIXPLAY {
            override val animeSourceCode: String
                get() = "AMP"
            override val baseUrl: String
                get() = "https://animixplay.to"
        },
        /**
         * MYANIMELIST and ANILIST are listed alongside the streaming sites and use the same getUrl
         * override mechanism.
         */
        MYANIMELIST {
            override val animeSourceCode: String
                get() = "MAL"
            override val baseUrl: String
                get() = "https://myanimelist.net"
        },
        ANILIST {
            override val animeSourceCode: String
                get() = "AL"
            override val baseUrl: String
                get() = "https://graphql.anilist.co"
        }
        /**
         * The semicolon ends the entry list. Kotlin requires it because member declarations
         * follow.
         */
        ;

        /**
         * Every constant shown overrides this, so the empty default is returned only for a
         * constant that does not.
         */
        open val animeSourceCode: String
            get() = ""

        /**
         * Abstract, so the compiler rejects any new constant that leaves baseUrl out.
         */
        abstract val baseUrl: String

        /**
         * Returns the configured URL for this source when one exists, otherwise the hard-coded
         * baseUrl. For example, CRUNCHYROLLFREE looks up "crunchyrollfree". A non-empty string
         * from config wins, and an empty string falls back to baseUrl.
         */
        fun getUrl(): String {
            // The lowercased enum name is the key. Renaming a constant therefore changes which
            // config entry overrides it.
            val name = this.name.lowercase()
            val configuredUrl = AdConfig.getConfigString(name)

            // Only emptiness is checked, so any non-empty configured value is returned as is, with
            // no format check.
            return if(configuredUrl.isNotEmpty()) {
                configuredUrl
            } else {
                baseUrl
            }
        }
}
