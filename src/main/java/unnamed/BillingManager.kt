/*
 * Wraps one BillingProcessor, which is built and initialized as soon as the manager is created.
 * The processor's purchase and error callbacks are forwarded to each registered listener in
 * registration order. Queries, purchases and price lookups pass straight through to the processor.
 * Instances come only from newInstance, and each has its own processor. A listener stays
 * registered until it is removed, so a screen that registers must unregister to stop getting
 * results.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo

/**
 * A screen's Google Play billing connection (anjlab BillingProcessor, licensed by the config's billing key):
 * whether a product is bought, buying or subscribing, product prices; purchase results go to the registered
 * listeners.
 */
class BillingManager private constructor(context: Context) : BillingProcessor.IBillingHandler {
    /**
     * This is a plain list, so a listener added twice gets every callback twice.
     */
    private val listeners = mutableListOf<Listener>()
    /**
     * The manager hands itself to the processor as its handler. listeners is declared above this
     * line, so it already exists when a callback arrives.
     */
    private val billingProcessor = BillingProcessor(context, AdConfig.billingKey, this).apply { initialize() }

    interface Listener {
        fun onProductPurchased(productId: String, details: PurchaseInfo?)

        fun onBillingError(errorCode: Int, error: Throwable?)
    }

    fun registerListener(listener: Listener) = listeners.add(listener)

    fun unregisterListener(listener: Listener) = listeners.remove(listener)

    fun isPurchased(productId: String) = billingProcessor.isPurchased(productId)

    fun purchase(activity: Activity, productId: String) = billingProcessor.purchase(activity, productId)

    fun subscribe(activity: Activity, productId: String) = billingProcessor.subscribe(activity, productId)

    /**
     * Price results arrive through the callback given here, not through the registered listeners.
     */
    fun loadProductDetails(productId: String, callback: BillingProcessor.ISkuDetailsResponseListener) =
        billingProcessor.getPurchaseListingDetailsAsync(productId, callback)

    fun loadSubscriptionDetails(productId: String, callback: BillingProcessor.ISkuDetailsResponseListener) =
        billingProcessor.getSubscriptionListingDetailsAsync(productId, callback)

    /**
     * Called by the processor; the purchase details may be null and are passed on as they are.
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) =
        listeners.forEach { it.onProductPurchased(productId, details) }

    override fun onBillingError(errorCode: Int, error: Throwable?) =
        listeners.forEach { it.onBillingError(errorCode, error) }

    companion object {
        fun newInstance(context: Context) = BillingManager(context)
    }
}
