/*
 * Builds a single Retrofit API lazily, under a lock, using the source's configured URL as its base
 * and for its headers. getList fetches the search-candidate list. The other two calls take a full
 * URL, and getFrame also sends an explicit Referer.
 */
package unnamed

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url
import xyz.vc.foxanime.api.AnimeSource

/**
 * Retrofit client of Crunchyroll: the series catalogue (search candidates), series pages and
 * episode player pages / playlists.
 */
object CrunchyrollClient {
    /**
     * Created on the first getApi call; a later change to the source URL does not rebuild it.
     */
    private var api: Api? = null

    fun getBaseUrl(): String = AnimeSource.CRUNCHYROLL.getUrl()

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    @Synchronized
    fun getApi(): Api {
        if (api == null) {
            api = Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(OkHttpClient.Builder()
                    .addInterceptor(HeaderInterceptor(getBaseUrl()))
                    .addInterceptor(RefererInterceptor(getBaseUrl()))
                    .build())
                .build()
                .create(Api::class.java)
        }
        return api!!
    }

    interface Api {
        @GET("/ajax/?req=RpcApiSearch_GetSearchCandidates")
        fun getList(): Call<ResponseBody>

        @GET
        fun getEpisodes(@Url url: String): Call<ResponseBody>

        /**
         * This Referer header is set for each call, in addition to the interceptors' headers.
         */
        @GET
        fun getFrame(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>
    }
}
