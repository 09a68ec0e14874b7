/*
 * Shows donation packs read as a JSON array from AdConfig, leaves out every pack the billing
 * manager reports as already purchased, and starts a purchase when a pack is tapped. A completed
 * purchase makes the listener rebuild the list, so the bought pack drops out, while a billing
 * error only shows a toast. Views are looked up through a per-activity map keyed by id.
 */
package xyz.vc.foxanime.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anjlab.android.iab.v3.PurchaseInfo

import org.json.JSONArray
import org.json.JSONException

import unnamed.AdConfig
import unnamed.BillingManager
import unnamed.DonatePackAdapter
import unnamed.Logger
import unnamed.SpacingItemDecoration
import unnamed.ViewIds

import xyz.vc.foxanime.R

class DonateActivity : BaseActivity() {

    /**
     * Filled by findViewCached on first lookup of each id and never cleared, so every later lookup
     * returns the same view.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Lazy, so it is first created when loadDonatePacks calls isPurchased during onCreate, once
     * the activity exists.
     */
    private val billingManager: BillingManager by lazy {
        BillingManager.newInstance(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DonateActivity::class.java))
        }
    }

    /**
     * Registered at the end of onCreate, after the first list has been built.
     */
    val billingListener = object : BillingManager.Listener {
        override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
            initListPackageVip()
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
            Toast.makeText(this@DonateActivity, getString(R.string.purchase_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each entry needs string keys id, title, price and icon. A missing key or malformed JSON
     * throws a JSONException, which is logged, and the packs gathered up to that point are
     * returned. For example, with three entries where the third lacks "price", the first two come
     * back, minus any already purchased.
     */
    private fun loadDonatePacks(): List<DonatePack> {
        val packs = mutableListOf<DonatePack>()
        try {
            val root = JSONArray(AdConfig.donatePacksJson())
            for (i in 0 until root.length()) {
                val item = root.getJSONObject(i)
                val id = item.getString("id")
                val title = item.getString("title")
                val price = item.getString("price")
                val icon = item.getString("icon")
                if (!billingManager.isPurchased(id)) {
                    packs.add(DonatePack(id, title, price, icon))
                }
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return packs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)
        initToolbar()
        initListPackageVip()

        addBillingListener()
    }

    private fun addBillingListener() {
        billingManager.registerListener(billingListener)
    }

    /**
     * Called again after each purchase, so every call builds a fresh adapter from a new
     * isPurchased check. The existing decoration at index 0 is removed first so the spacing does
     * not stack up on each rebuild.
     */
    private fun initListPackageVip() {
        val packages = loadDonatePacks()
        val adapter = DonatePackAdapter(packages)
        adapter.setOnItemClickListener { item ->
            billingManager.purchase(this, item.id)
        }
        findViewCached<RecyclerView>(ViewIds.packagesView)!!.adapter = adapter
        findViewCached<RecyclerView>(ViewIds.packagesView)!!.layoutManager = LinearLayoutManager(this)
        if (findViewCached<RecyclerView>(ViewIds.packagesView)!!.itemDecorationCount > 0) {
            findViewCached<RecyclerView>(ViewIds.packagesView)!!.removeItemDecorationAt(0)
        }
        findViewCached<RecyclerView>(ViewIds.packagesView)!!.addItemDecoration(
            SpacingItemDecoration(1, resources.getDimensionPixelOffset(R.dimen.padding_material))
        )
    }

    private fun initToolbar() {
        findViewCached<Toolbar>(ViewIds.toolbar)!!.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The non-local return inside getOrPut returns null without storing anything, so a view that
     * is missing now is looked up again on the next call. The cast to T is unchecked.
     */
    private fun <T : View> findViewCached(id: Int): T? {
        return views.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as T?
    }
}
