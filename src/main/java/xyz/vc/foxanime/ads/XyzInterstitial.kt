/*
 * Interstitial waterfall. loadConfig builds one full-screen wrapper per JSON entry, and
 * loadCurrent loads the current one. Each failure moves to the next network until the list runs
 * out, and then the outside listener receives onAdFailed. Ready, closed and clicked events are
 * forwarded to that listener, while the wrappers' own loaded event is ignored.
 */
package xyz.vc.foxanime.ads

import android.content.Context
import android.os.Handler
import org.json.JSONArray
import unnamed.createInterstitialWrapper
import unnamed.FullScreenAdWrapper

class XyzInterstitial constructor(private val context: Context) :
    FullScreenAdWrapper.FullScreenAdListener {

    private val handler = Handler()
    private var currentIndex = 0
    private var adReady: Boolean = false
    private val adList = arrayListOf<FullScreenAdWrapper>()
    private var listener: FullScreenAdWrapper.FullScreenAdListener? = null
    private val reloadRunnable: () -> Unit = {
        currentIndex = 0
        loadCurrent()
    }


    override fun onAdReady() {
        adReady = true
        listener?.onAdReady()
    }

    /**
     * With two networks, a failure at index 0 starts loading index 1. A failure there reaches the
     * outside listener, and currentIndex stays at 1.
     */
    override fun onAdFailed() {
        if (currentIndex < adList.size - 1) {
            currentIndex++
            loadCurrent()
        } else {
            listener?.onAdFailed()
        }
    }

    override fun onAdClosed() {
        listener?.onAdClosed()
    }

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdLoaded() {
    }

    fun destroy() {
        for (ad in adList) {
            ad.destroy()
        }
    }

    /**
     * Unlike the banner, an empty array clears the list; the waterfall starts again from the
     * first network.
     */
    fun loadConfig(config: String) {
        val jsonArray = JSONArray(config)
        adList.clear()
        currentIndex = 0
        for (i in 0 until jsonArray.length()) {
            val adInfo = jsonArray.getJSONObject(i)
            val network = adInfo.getString("network")
            val id = adInfo.getString("id")
            val adNetworkWrapper =
                createInterstitialWrapper(context, network, id, this)
            adList.add(adNetworkWrapper)
        }
    }

    /**
     * Checks only the current wrapper, so after a fallback it reports on the network that actually
     * loaded. A config must have been loaded first, or the index lookup throws.
     */
    fun canShow(): Boolean {
        return adList[currentIndex].isReady()
    }

    fun loadCurrent() {
        adList[currentIndex].load()
    }

    /**
     * Only one outside listener is kept, and a second call replaces the first.
     */
    fun setListener(listener: FullScreenAdWrapper.FullScreenAdListener) {
        this.listener = listener
    }

    fun showCurrent() {
        adList[currentIndex].show()
        handler.removeCallbacks {
            reloadRunnable()
        }
    }
}
