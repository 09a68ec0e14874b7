/*
 * Wraps KeyValueStore with typed getters and setters for app settings, each bound to one fixed
 * string key and returning a default when that key is unset. Numeric reads cast through Number
 * before converting, so a stored Int or Long reads back as the asked type. Timestamp setters take
 * no argument and store System.currentTimeMillis(), and getSectionPlayerElapsed subtracts that
 * stamp from the current time. Nothing is cached here; every call goes to the store.
 */
package unnamed

import xyz.vc.foxanime.api.AnimeSource
import xyz.vc.foxanime.downloadmanager.wrapper.DownloadProvider

object AppPreferences {
    /**
     * Returns false when "vip" is unset; the Boolean cast throws ClassCastException if another
     * type was stored under this key.
     */
    val isVip: Boolean
        get() = KeyValueStore.getValue("vip", false) as Boolean

    fun setVip(value: Boolean) {
        KeyValueStore.putValue("vip", value)
    }

    val isMatchId: Boolean
        get() = KeyValueStore.getValue("match_id", false) as Boolean

    fun setMatchId(value: Boolean) {
        KeyValueStore.putValue("match_id", value)
    }

    fun getAnimeSource(): AnimeSource {
        // GOGOANIME is returned until a source has been saved with setAnimeSource.
        return KeyValueStore.getValue("anime_source", AnimeSource.GOGOANIME)
    }

    fun setAnimeSource(animeSource: AnimeSource) {
        KeyValueStore.putValue("anime_source", animeSource)
    }

    fun getCacheVersion(): Int {
        val value = KeyValueStore.getValue("cache_version", 0)
        // Casting to Number first lets either an Int or a Long stored value be read, e.g. a stored
        // 3L returns 3.
        return (value as Number).toInt()
    }

    fun setCacheVersion(version: Int) {
        KeyValueStore.putValue("cache_version", version)
    }

    fun getCountry(): String {
        // Returns an empty string when no country has been set.
        return KeyValueStore.getValue("country", "")
    }

    fun setCountry(country: String) {
        KeyValueStore.putValue("country", country)
    }

    fun isChecked(): Boolean {
        return KeyValueStore.getValue("checked", false) as Boolean
    }

    fun setChecked(checked: Boolean) {
        KeyValueStore.putValue("checked", checked)
    }

    fun getLastUsedApp(): Long {
        val value = KeyValueStore.getValue("last_used_app", 0L)
        return (value as Number).toLong()
    }

    fun setLastUsedApp() {
        val currentTime = System.currentTimeMillis()
        KeyValueStore.putValue("last_used_app", currentTime)
    }

    fun isSupportBilling(): Boolean {
        return KeyValueStore.getValue("support_billing", false) as Boolean
    }

    fun setSupportBilling(supportBilling: Boolean) {
        KeyValueStore.putValue("support_billing", supportBilling)
    }

    fun getNumberLaunchApp(): Int {
        val value = KeyValueStore.getValue("number_launch_app", 0)
        return (value as Number).toInt()
    }

    fun setNumberLaunchApp(count: Int) {
        KeyValueStore.putValue("number_launch_app", count)
    }

    fun isShowOneTimeOffer(): Boolean {
        return KeyValueStore.getValue("show_one_time_offer", false) as Boolean
    }

    fun setShowOneTimeOffer(show: Boolean) {
        KeyValueStore.putValue("show_one_time_offer", show)
    }

    fun getCurrentPackageVip(): String {
        return KeyValueStore.getValue("current_package_vip", "") as String
    }

    fun setCurrentPackageVip(currentPackage: String) {
        KeyValueStore.putValue("current_package_vip", currentPackage)
    }

    fun setLastSyncId(syncId: String) {
        KeyValueStore.putValue("last_sync_id", syncId)
    }

    fun getEmailSyncGoogleDrive(): String {
        return KeyValueStore.getValue("email_sync_google_drive", "")
    }

    fun setEmailSyncGoogleDrive(email: String) {
        KeyValueStore.putValue("email_sync_google_drive", email)
    }

    fun getLastTimeShowStartAppAd(): Long {
        val value = KeyValueStore.getValue("last_time_show_start_app_ad", 0L)
        return (value as Number).toLong()
    }

    fun setLastTimeShowStartAppAd() {
        val currentTime = System.currentTimeMillis()
        KeyValueStore.putValue("last_time_show_start_app_ad", currentTime)
    }

    fun getDownloader(): DownloadProvider {
        return KeyValueStore.getValue("downloader", DownloadProvider.DEFAULT)
    }

    fun setDownloader(downloader: DownloadProvider) {
        KeyValueStore.putValue("downloader", downloader)
    }

    // Player section

    fun getSectionPlayerElapsed(): Long {
        val currentTime = System.currentTimeMillis()
        val savedTime = KeyValueStore.getValue("section_player", 0L)
        // Gives milliseconds since setSectionPlayer; after clearSectionPlayer or before any set
        // the saved value is 0, so the result is the whole currentTimeMillis() value.
        return currentTime - (savedTime as Number).toLong()
    }

    fun clearSectionPlayer() {
        // After deletion, getSectionPlayerElapsed falls back to a saved time of 0.
        KeyValueStore.deleteKey("section_player")
    }

    fun setSectionPlayer() {
        val currentTime = System.currentTimeMillis()
        KeyValueStore.putValue("section_player", currentTime)
    }

    // Search
    fun getSourceSearch(): List<AnimeSource> {
        // The default list is taken from AdConfig.getSearchSources() on every call, and the result
        // is cast unchecked to List<AnimeSource>.
        return KeyValueStore.getValue("source_search", AdConfig.getSearchSources()) as List<AnimeSource>
    }

    fun setSourceSearch(sources: List<AnimeSource>) {
        KeyValueStore.putValue("source_search", sources)
    }

    // UiMode
    fun getUiMode(): Int {
        val value = KeyValueStore.getValue("ui_mode", 1) // Default is AppCompatDelegate.MODE_NIGHT_NO
        return (value as Number).toInt()
    }

    fun setUiMode(mode: Int) {
        KeyValueStore.putValue("ui_mode", mode)
    }

    fun getCurrentPackageVipCopy(): String {
        // Reads the same "current_package_vip" key as getCurrentPackageVip, so both return the
        // same value.
        return KeyValueStore.getValue("current_package_vip", "") as String
    }
}
