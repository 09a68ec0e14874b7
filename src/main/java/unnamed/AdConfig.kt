/*
 * Keeps the app's remote settings (ad and banner switches, ad JSON configs, supported countries,
 * languages and timezones, anime sources, billing values) in KeyValueStore and reads them back
 * through getters with fixed defaults. initConfig is the entry point. On the first run it copies
 * the bundled asset "config" into the store and sets initial_local. On every run it then downloads
 * the JSON at R.string.config_url on an IO thread and applies it on the main thread. Both paths
 * write through loadJsonConfig, so getters return whatever was written last, and keys missing from
 * a newer JSON keep their older values.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import xyz.vc.foxanime.R
import xyz.vc.foxanime.api.AnimeSource
import java.io.InputStream
import java.net.URL
import java.util.Locale
import java.util.Scanner
import unnamed.KeyValueStore as Preferences

/**
 * Holds no values in fields. Every getter reads KeyValueStore at call time, so a read made before
 * the network fetch finishes gets the bundled or an earlier fetched value, or the getter's default
 * if the key was never written.
 */
object AdConfig {
    private const val SHOW_ADS_WHEN_GO_DETAIL = "show_ads_go_detail"
    private const val SHOW_ADS_WHEN_CHANGE_TAB = "show_ads_change_tab"
    private const val SHOW_ADS_CLICK_CATEGORY = "show_ads_click_category"
    private const val INITIAL_LOCAL = "initial_local"
    private const val SHOW_AD_SPLASH = "show_ad_splash"

    private const val AD_SPLASH = "ad_splash"
    private const val SHOW_AD_AT_END_PLAYER = "show_ad_when_end_play"
    private const val AD_CONFIG_END_PLAYER = "ad_config_end_play"
    private const val TIME_LIMIT_AD_SPLASH = "time_limit_ad_splash"
    private const val TIME_LIMIT_ACTION_ADS = "time_limit_action_ads"
    const val SHOW_AD_WHEN_DOWNLOAD = "show_ad_when_download"
    private const val AD_CONFIG_START_APP = "ad_config_start_app"
    private const val AD_CONFIG_DOWNLOAD = "ad_config_download"

    private const val FENRERIA_HOME_SCREEN = "fenreria_home_screen"
    private const val FENRERIA_DETAIL_SCREEN = "fenreria_detail_screen"
    private const val AD_FLY_WIDGET_ID = "fenreria_widget_id"
    private const val FENRERIA_SUPPORT_COUNTRIES = "fenreria_sp_ct"
    private const val BANNER_CONFIG_DETAIL = "banner_config_detail"
    private const val BANNER_CONFIG_PLAYER = "banner_config_player"
    private const val BANNER_CONFIG_SEARCH = "banner_search"
    private const val SHOW_BANNER_IN_DETAIL = "show_banner_in_detail"
    private const val SHOW_BANNER_IN_PLAYER = "show_banner_in_player"
    private const val SHOW_BANNER_IN_SEARCH = "show_banner_in_search"
    private const val SHOW_BANNER_IN_BOTTOM_EPISODE = "show_banner_in_bottom_episodes"
    private const val SHOW_NATIVE_IN_DETAIL = "show_native_in_detail"

    private const val BILLING_KEY = "billing_key"
    private const val NATIVE_ADS = "native_ads"

    private const val FEEDBACK_EMAIL = "feedback_email"
    private const val NOTIFY_NEW_VERSION = "notify_new_version"
    private const val SUPPORT_COUNTRIES = "sp_ct"
    private const val SUPPORT_LANGUAGES = "sp_l"
    private const val SUPPORT_TIMEZONE = "sp_t"

    /**
     * Nothing is trimmed or filtered, so an empty stored value gives the one-element list [""],
     * and "US, VN" gives ["US", " VN"].
     */
    fun getSupportCountries(): List<String> {
        val support = Preferences.getValue(SUPPORT_COUNTRIES, "")
        return support.split(",")
    }

    fun getSupportLanguages(): List<String> {
        val support = Preferences.getValue(SUPPORT_LANGUAGES, "")
        return support.split(",")
    }

    /**
     * Blank entries are dropped, so "7,-5.5," gives [7.0, -5.5] and an empty value gives an empty
     * list. A non-numeric entry makes toFloat throw NumberFormatException out of this call.
     */
    fun getSupportTimezones(): List<Float> {
        val support = Preferences.getValue(SUPPORT_TIMEZONE, "")
        return support.split(",").filter { it.isNotBlank() }.map { it.toFloat() }
    }

    fun getSourceAnime(): String {
        return Preferences.getValue("source_anime", "gogoanime")
    }

    /**
     * Entries are trimmed and empty ones skipped, so " A , ,B" yields A then B in stored order. A
     * name that is not an AnimeSource constant makes valueOf throw IllegalArgumentException, which
     * is not caught here.
     */
    fun getSearchSources(): List<AnimeSource> {
        val list = mutableListOf<AnimeSource>()
        Preferences.getValue("sources_search", "").split(",").forEach {
            if (it.trim().isNotEmpty()) {
                list.add(AnimeSource.valueOf(it.trim()))
            }
        }
        return list
    }

    /**
     * Writes straight to the store. A later loadJsonConfig holding the same key overwrites this
     * value.
     */
    fun putConfigValue(key: String, value: String) {
        Preferences.putValue(key, value)
    }

    /**
     * The initial_local flag is set after the asset copy and before the fetch, so the bundled
     * config is applied only while the flag is unset, even if that fetch later fails.
     */
    fun initConfig(context: Context, callback: (() -> Unit)?) {
        val isInitialLocal = Preferences.getValue(INITIAL_LOCAL, false)
        if (isInitialLocal) {
            fetchNetworkConfig(context, callback)
        } else {
            loadLocalConfig(context)
            Preferences.putValue(INITIAL_LOCAL, true)
            fetchNetworkConfig(context, callback)
        }
    }

    /**
     * Each top-level key is lowercased with Locale.ROOT, so "SHOW_AD_SPLASH" lands on
     * show_ad_splash. Two keys that differ only in case end with the one iterated later. Values
     * are stored as the objects JSONObject.get returns, and stored keys absent from json are left
     * untouched. Malformed json makes the JSONObject constructor throw before anything is written.
     */
    fun loadJsonConfig(json: String) {
        val jsonObject = JSONObject(json)
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject.get(key)
            Preferences.putValue(key.lowercase(Locale.ROOT), value)
        }
    }

    /**
     * Reads the whole asset on the calling thread. A missing asset makes open throw IOException to
     * initConfig's caller.
     */
    fun loadLocalConfig(context: Context) {
        Logger.logDebug("AppConfig", "initFromLocal")
        val inputStream = context.assets.open("config")
        val json = inputStream.readStreamToString()
        loadJsonConfig(json)
    }

    /**
     * The fetch runs on an RxJava IO thread, and both handlers run on the Android main thread, so
     * the store writes and callback happen there. callback is invoked on success and on failure.
     * The returned Disposable is dropped, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    fun fetchNetworkConfig(context: Context, callback: (() -> Unit)? = null) {
        Logger.logDebug("AppConfig", "initFromNetwork")
        Observable.create<String> { emitter -> fetchConfigStream(context, emitter); }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { streamString -> onConfigLoaded(callback, streamString) },
                { error -> onConfigError(callback, error) }
            )
    }

    /**
     * Runs inside Observable.create on the IO scheduler, so RxJava turns any exception from the
     * URL, connection or read into onError, which reaches onConfigError. On success it emits one
     * string and completes.
     */
    private fun fetchConfigStream(
        context: Context,
        emitter: ObservableEmitter<String>
    ) {
        val url = URL(context.getString(R.string.config_url))
        val inputStream = url.openConnection().getInputStream()
        val json = inputStream.readStreamToString()
        emitter.onNext(json)
        emitter.onComplete()
    }

    /**
     * Failure still invokes callback, so the caller goes on with the values already stored.
     */
    private fun onConfigError(callback: (() -> Unit)?, error: Throwable) {
        Logger.logError(Exception(error))
        callback?.invoke()
    }

    /**
     * Values are written before callback runs, so the callback sees the fetched config.
     */
    private fun onConfigLoaded(callback: (() -> Unit)?, streamString: String) {
        loadJsonConfig(streamString)
        Logger.logDebug("", streamString)
        callback?.invoke()
    }

    /**
     * Unlike getSearchSources, entries are neither trimmed nor skipped. Any entry that is not a
     * constant name is logged and dropped, including the single "" that an empty stored value
     * gives, so an empty setting yields an empty list.
     */
    fun getExcludeSources(): List<AnimeSource> {
        return Preferences.getValue("exclude_sources", "").split(",").mapNotNull {
            try {
                AnimeSource.valueOf(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }
        }
    }

    fun InputStream.readStreamToString(): String {
        // "\\A" matches only at the start of input, so next() returns the whole stream as one
        // token; an empty stream gives "". Bytes are decoded with the platform default charset, and
        // the stream is closed with the Scanner.
        return Scanner(this).useDelimiter("\\A").use { if (it.hasNext()) it.next() else "" }
    }

    fun isShowAdsChangeTab(): Boolean {
        return Preferences.getValue(SHOW_ADS_WHEN_CHANGE_TAB, false)
    }

    fun isShowAdsGoDetail(): Boolean {
        return Preferences.getValue(SHOW_ADS_WHEN_GO_DETAIL, false)
    }

    fun isShowAdsClickCategory(): Boolean {
        return Preferences.getValue(SHOW_ADS_CLICK_CATEGORY, false)
    }

    fun isShowAdSplash(): Boolean {
        return Preferences.getValue(SHOW_AD_SPLASH, false)
    }

    /**
     * The "[]" defaults are empty JSON arrays, so parsing one of these config strings gives no
     * entries while the key was never stored.
     */
    fun getAdSplash(): String {
        return Preferences.getValue(AD_SPLASH, "[]")
    }

    /**
     * Defaults to true, unlike the tab, detail, category and splash flags above, which default to
     * false.
     */
    fun isShowAdAtEndPlayer(): Boolean {
        return Preferences.getValue(SHOW_AD_AT_END_PLAYER, true)
    }

    fun getAdConfigEndPlayer(): String {
        return Preferences.getValue(AD_CONFIG_END_PLAYER, "[]")
    }

    fun isShowAdWhenDownload(): Boolean {
        return Preferences.getValue(SHOW_AD_WHEN_DOWNLOAD, true)
    }

    fun getAdConfigStartApp(): String {
        return Preferences.getValue(AD_CONFIG_START_APP, "[]")
    }

    fun getAdConfigDownload(): String {
        return Preferences.getValue(AD_CONFIG_DOWNLOAD, "[]")
    }

    fun isNotifyNewVersion(): Boolean {
        return Preferences.getValue(NOTIFY_NEW_VERSION, true)
    }

    fun getBannerConfigDetail(): String {
        return Preferences.getValue(BANNER_CONFIG_DETAIL, "[]")
    }

    fun isShowBannerInDetail(): Boolean {
        return Preferences.getValue(SHOW_BANNER_IN_DETAIL, true)
    }

    fun getBannerConfigPlayer(): String {
        return Preferences.getValue(BANNER_CONFIG_PLAYER, "[]")
    }

    fun isShowBannerInPlayer(): Boolean {
        return Preferences.getValue(SHOW_BANNER_IN_PLAYER, true)
    }

    fun getBannerConfigSearch(): String {
        return Preferences.getValue(BANNER_CONFIG_SEARCH, "[]")
    }

    fun isShowBannerInSearch(): Boolean {
        return Preferences.getValue(SHOW_BANNER_IN_SEARCH, true)
    }

    fun getFeedbackEmail(): String {
        return Preferences.getValue(FEEDBACK_EMAIL, "")
    }

    fun isFenreriaHomeScreen(): Boolean {
        return Preferences.getValue(FENRERIA_HOME_SCREEN, true)
    }

    val isFenreriaDetailScreen: Boolean
        get() = Preferences.getValue(FENRERIA_DETAIL_SCREEN, false)

    val fenreriaWidgetId: Int
        get() = Preferences.getValue(AD_FLY_WIDGET_ID, 1120)

    fun getFenreriaSupportCountries(): String {
        return Preferences.getValue(FENRERIA_SUPPORT_COUNTRIES, "")
    }

    fun isShowBannerInBottomEpisodes(): Boolean {
        return Preferences.getValue(SHOW_BANNER_IN_BOTTOM_EPISODE, false)
    }

    val defaultSourceSearch: Int
        get() = Preferences.getValue("source_search_default", 0)

    fun getTimeLimitActionAds(): Long {
        return Preferences.getValue(TIME_LIMIT_ACTION_ADS, 60_000L)
    }

    fun getTimeLimitAdSplash(): Long {
        return Preferences.getValue(TIME_LIMIT_AD_SPLASH, 3_688L)
    }

    fun isShowNativeInDetail(): Boolean {
        return Preferences.getValue(SHOW_NATIVE_IN_DETAIL, false)
    }

    /** The ad SDKs' start-up settings (AdSdkInitializer): Pangle app id, "max" for MAX mediation, ironSource app key. */
    fun ttAdAppId(): String = Preferences.getValue("tt_ad_app_id", "")

    fun mediationProvider(): String = Preferences.getValue("mediation_provider", "")

    fun ironSourceAppKey(): String = Preferences.getValue("ironsource_app_key", "")

    /**
     * Reads keys that have no getter. The key must be lowercase, since loadJsonConfig lowercases
     * every key it stores.
     */
    fun getConfigString(key: String, defaultVal: String = ""): String {
        return Preferences.getValue(key, defaultVal)
    }

    private const val ALL_PACK_VIP_CONFIG = "all_pack_vip"

    val vipPacksConfig: String
        get() = Preferences.getValue(ALL_PACK_VIP_CONFIG, "[]")

    /** The donate packs (JSON array of id, title, price, icon) that DonateActivity offers. */
    fun donatePacksJson(): String = Preferences.getValue("donate_packs", "[]")

    val billingKey: String
        get() = Preferences.getValue(BILLING_KEY, "")
    val packageName: String
        get() = Preferences.getValue("package_name", "example.vendor.animeplayer")

    val nativeAdsConfig: String
        get() = Preferences.getValue(NATIVE_ADS, "[]")

    val reservedCountA: Int
        get() = Preferences.getValue("", 1)
    val reservedCountB: Int
        get() = Preferences.getValue("", 1)
    val reservedCountC: Int
        get() = Preferences.getValue("", 1)
    val reservedTextA: String
        get() = Preferences.getValue("", "")
    val reservedTextB: String
        get() = Preferences.getValue("", "")
    val reservedTextC: String
        get() = Preferences.getValue("", "")
    val reservedTextD: String
        get() = Preferences.getValue("", "")
    val reservedTextE: String
        get() = Preferences.getValue("", "")
    val reservedTextF: String
        get() = Preferences.getValue("", "")
    val reservedTextG: String
        get() = Preferences.getValue("", "")
    val reservedFlagA: Boolean
        get() = Preferences.getValue("", false)
    val reservedFlagB: Boolean
        get() = Preferences.getValue("", false)
    val reservedFlagC: Boolean
        get() = Preferences.getValue("", false)
    val reservedFlagD: Boolean
        get() = Preferences.getValue("", false)
    val reservedFlagE: Boolean
        get() = Preferences.getValue("", false)
}
