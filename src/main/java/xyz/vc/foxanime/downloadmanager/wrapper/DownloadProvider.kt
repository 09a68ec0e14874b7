/*
 * Lists the selectable download back ends, each with its own display label.
 */
package xyz.vc.foxanime.downloadmanager.wrapper

enum class DownloadProvider {
    DEFAULT,
    ADM;
    override fun toString() = when (this) {
        DEFAULT -> "Default Downloader"
        ADM -> "Advanced Download Manager (ADM)"
    }
}
