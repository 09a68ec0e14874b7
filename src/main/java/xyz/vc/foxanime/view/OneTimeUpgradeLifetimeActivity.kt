/*
 * Shows a one-time offer for a discounted lifetime purchase, with a two-minute countdown and the
 * prices of the discounted and regular lifetime products. The offer details come from JSON in
 * AdConfig.reservedTextD and are parsed into a PackDiscount; that parse and the BillingManager are
 * both created lazily on first use. onCreate registers the purchase listener and queries both
 * products, and each price reply stores its SKU and tries again to build the price text. The timer
 * runs from onResume to onPause and carries remainingMillis across pauses. The activity closes
 * when time runs out, when a purchase completes or when the user cancels.
 */
package xyz.vc.foxanime.view

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.anjlab.android.iab.v3.PurchaseInfo
import com.anjlab.android.iab.v3.SkuDetails
import org.json.JSONObject
import unnamed.AdConfig
import unnamed.BillingManager
import com.anjlab.android.iab.v3.BillingProcessor.ISkuDetailsResponseListener as SkuDetailsCallback
import unnamed.PackDiscount
import unnamed.ViewIds
import xyz.vc.foxanime.R

class OneTimeUpgradeLifetimeActivity : BaseActivity() {
    private val purchaseListener = PurchaseListener()
    private val billingManagerLazy = lazy { BillingManager.newInstance(this) }
    /**
     * This is parsed on first access, and JSONObject.getString throws JSONException if any of the
     * four keys is missing, so the config must hold id, discount, price and price_discount.
     */
    private val packDiscountLazy = lazy {
        val packDiscountRaw = AdConfig.reservedTextD
        JSONObject(packDiscountRaw).run {
            PackDiscount(getString("id"),
                getString("discount"),
                getString("price"),
                getString("price_discount"))
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * The two-minute total is overwritten on every tick, so a paused offer resumes from where it
     * stopped instead of starting over.
     */
    private var remainingMillis = 2L * 60 * 1000
    private var discountSku: SkuDetails? = null
    private var lifetimeSku: SkuDetails? = null

    fun buyNow(view: View) {
        // This buys the id from the JSON config, not either of the SKU ids queried below.
        billingManager.purchase(this, packDiscount.id)
    }

    fun cancel(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_one_time_offer)

        registerPurchaseListener()
        queryLifetimeSkus()
    }

    override fun onPause() {
        super.onPause()

        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // A new timer is built on each resume from remainingMillis and ticks once per second;
        // onPause cancels the previous one.
        countDownTimer = object : CountDownTimer(remainingMillis, 1_000) {
            override fun onFinish() {
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                remainingMillis = millisUntilFinished

                // For example, 95,000 ms gives minutes 1 and seconds 35, shown as "01 : 35"; the
                // fixed leading 0 before the minutes fits the two-minute limit.
                val minutes = millisUntilFinished / 1000 / 60
                val seconds = millisUntilFinished / 1000 % 60
                val text = "0$minutes : ${if (seconds < 10) "0" else ""}$seconds"
                findViewById<TextView>(ViewIds.countdown).text = text
            }
        }.also { it.start() }
    }

    private fun registerPurchaseListener() {
        billingManager.registerListener(purchaseListener)
    }

    private fun queryLifetimeSkus() {
        // The two queries run independently and may answer in either order, so each reply calls
        // updatePriceText.
        billingManager.loadProductDetails("lifetime_discount", object : SkuDetailsCallback {
            override fun onSkuDetailsResponse(skuDetails: MutableList<SkuDetails>?) {
                skuDetails?.let {
                    // Only the first SKU in the reply is kept.
                    discountSku = it[0]
                    updatePriceText()
                }
            }

            override fun onSkuDetailsError(error: String) {

            }
        })

        billingManager.loadProductDetails("lifetime", object : SkuDetailsCallback {
            override fun onSkuDetailsResponse(skuDetails: MutableList<SkuDetails>?) {
                skuDetails?.let {
                    lifetimeSku = it[0]
                    updatePriceText()
                }
            }

            override fun onSkuDetailsError(error: String) {

            }
        })
    }

    // Shown only once both the discounted and the regular lifetime SKU are known
    private fun updatePriceText() {
        lifetimeSku?.let { lSku ->
            discountSku?.let { sku ->
                val priceD = sku?.priceText ?: packDiscount.priceDiscount
                val price = lSku?.priceText ?: packDiscount.price
                // The placeholders in the string resource are filled by plain text replacement.
                val raw = getString(R.string.text_discount_raw)
                    .replace("{price_discount}", priceD)
                    .replace("{discount}", packDiscount.discount)
                    .replace("{price}", price)
                // The discounted price is set in bold and the regular price in italics, at the
                // first place each text appears in raw.
                val spanable = SpannableString(raw).apply {
                    setSpan(StyleSpan(Typeface.BOLD),
                        raw.indexOf(priceD),
                        raw.indexOf(priceD) + priceD.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    setSpan(StyleSpan(Typeface.ITALIC),
                        raw.indexOf(price),
                        raw.indexOf(price) + price.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // This replaces any earlier text, so whichever price reply arrives last produces
                // the final text.
                findViewById<TextView>(ViewIds.descDiscount).text = spanable
            }
        }
    }

    /**
     * The timer and the listener are released before super.onDestroy so that neither outlives the
     * activity.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        billingManager.unregisterListener(purchaseListener)
        super.onDestroy()
    }

    /**
     * These accessors read through the lazies, so the config is parsed and BillingManager is built
     * only when first needed.
     */
    private val packDiscount: PackDiscount get() = packDiscountLazy.value
    private val billingManager get() = billingManagerLazy.value

    private inner class PurchaseListener : BillingManager.Listener {
        /**
         * Any completed purchase closes the offer, whatever product id it reports.
         */
        override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
            finish()
        }

        /**
         * A billing error only shows a short toast, and the offer screen stays open.
         */
        override fun onBillingError(errorCode: Int, error: Throwable?) {
            Toast.makeText(this@OneTimeUpgradeLifetimeActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }

    }
}
