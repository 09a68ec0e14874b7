/*
 * Callback passed to TTAdSdk.init; its success and fail handlers take no action.
 */
package unnamed

import com.bytedance.sdk.openadsdk.TTAdSdk

class AdSdkInitCallback : TTAdSdk.InitCallback {

    override fun success() {

    }

    override fun fail(code: Int, msg: String?) {

    }
}
