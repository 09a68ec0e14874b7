/*
 * Shows the VIP packs parsed from the config JSON in a list and starts a purchase or a
 * subscription when a row is tapped. The billing manager and the adapter are built lazily, on
 * first use in onCreate. On a purchase, the billing listener records the bought product as the
 * current VIP pack and redraws the list; on a billing error it shows a toast. The listener is
 * registered only after the tap handler and the list are set up.
 */
package xyz.vc.foxanime.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.PurchaseInfo
import org.json.JSONArray
import unnamed.AdConfig
import unnamed.AppPreferences
import unnamed.BillingManager
import unnamed.VipPackAdapter
import xyz.vc.foxanime.R

/**
 * Lists the VIP packs of the config (`AdConfig.vipPacksConfig`) with their Play prices and buys the one tapped;
 * a completed purchase makes the user VIP on that pack, whose row is then disabled.
 */
class UpgradeVipActivity : BaseActivity() {
    private val billingManager by lazy { BillingManager.newInstance(this) }
    private val adapter by lazy {
        // vipPacksConfig must parse as a JSON array of objects. id, title, icon and type are
        // required, and getString throws JSONException when one is missing. discount and alert
        // fall back to an empty string.
        val root = JSONArray(AdConfig.vipPacksConfig)
        VipPackAdapter(billingManager, (0 until root.length()).map { root.getJSONObject(it) }.map {
            VipPack(it.getString("id"), it.getString("title"), it.getString("icon"), it.getString("type"),
                it.optString("discount"), it.optString("alert"))
        })
    }

    private val billingListener = object : BillingManager.Listener {
        override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
            // Any purchased product turns VIP on, whether it is a one-time product or a
            // subscription, and its id becomes the current pack.
            AppPreferences.setVip(true)
            AppPreferences.setCurrentPackageVip(productId)
            // Redraws every row so the adapter can show the new current pack.
            adapter.notifyDataSetChanged()
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
            Toast.makeText(this@UpgradeVipActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.upgrade_vip)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        adapter.setOnItemClick {
            // Only type "sub" goes to subscribe; any other type value is bought as a one-time
            // product.
            if (it.type == "sub") billingManager.subscribe(this, it.id) else billingManager.purchase(this, it.id)
        }
        findViewById<RecyclerView>(R.id.packagesView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.packagesView).adapter = adapter
        billingManager.registerListener(billingListener)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpgradeVipActivity::class.java))
        }
    }
}
