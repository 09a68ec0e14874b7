/*
 * Checks the donate, lifetime offer and VIP screens against config values put into AdConfig before
 * each screen is built. The main looper is idled so lists bind and timers advance. Purchases go
 * through BillingProcessor: after approveNextPurchase the tap succeeds, and without it the donate
 * screen shows purchase_error. Paid state is read back from each screen's adapter and from
 * AppPreferences.
 */
package xyz.vc.foxanime.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.BillingProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.AppPreferences
import unnamed.DonatePackAdapter
import unnamed.KeyValueStore
import xyz.vc.foxanime.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @Before
    fun setUp() {
        // Built first, because the config values below and the screens' preferences are stored
        // through it.
        KeyValueStore.builder(RuntimeEnvironment.getApplication()).build()
        // Two packs, in order. The tests compare them only by id through the adapter.
        AdConfig.putConfigValue("donate_packs",
            """[{"id":"coffee","title":"A coffee","price":"1 $","icon":""},{"id":"pizza","title":"A pizza","price":"5 $","icon":""}]""")
    }

    /**
     * Idles the main looper so the RecyclerView lays out its rows.
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out.
     */
    private fun donateList(): RecyclerView {
        val activity = Robolectric.buildActivity(DonateActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(R.id.packagesView)
    }

    /**
     * Reads ids from the adapter's list rather than from views, so a hidden pack is judged by the
     * data.
     */
    private fun RecyclerView.ids() = (adapter as DonatePackAdapter).packages.map { it.id }

    @Test
    fun donateScreenListsEveryPackWhileUnpaid() {
        val list = donateList()
        assertEquals(listOf("coffee", "pizza"), list.ids())

        // Play cannot be had: a tap buys nothing and says so
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.purchase_error), ShadowToast.getTextOfLatestToast())
        // A failed purchase leaves both packs listed.
        assertEquals(listOf("coffee", "pizza"), list.ids())
    }

    @Test
    fun purchasedPackIsHiddenNextTime() {
        val list = donateList()
        BillingProcessor.approveNextPurchase()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(listOf("coffee"), list.ids())
        // A newly built screen also leaves pizza out, so the purchase outlasts the activity that
        // made it.
        assertEquals(listOf("coffee"), donateList().ids())
    }

    @Test
    fun offerShowsConfiguredDiscountAndCountsDown() {
        AdConfig.putConfigValue("", """{"id":"lifetime_discount","discount":"60%","price":"9 $","price_discount":"4 $"}""")
        val activity = Robolectric.buildActivity(OneTimeUpgradeLifetimeActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        assertTrue(activity.findViewById<TextView>(R.id.descDiscount).text.contains("60% off"))
        // two minutes from the start, ticking every second
        looper.idleFor(Duration.ofMillis(10_500))
        // 120 s − 10.5 s = 109.5 s left, shown as whole minutes and seconds: 01 : 49.
        assertEquals("01 : 49", activity.findViewById<TextView>(R.id.countdown).text.toString())
        looper.idleFor(Duration.ofMinutes(2))
        // Two more minutes runs the countdown out, and the screen finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vipScreenListsPacksAndDisablesTheCurrentOne() {
        // A subscription with no discount and a one-time pack with 20 %, in that order.
        AdConfig.putConfigValue("all_pack_vip",
            """[{"id":"vip_month","title":"Month","icon":"","type":"sub","discount":"","alert":""},""" +
                """{"id":"vip_life","title":"Lifetime","icon":"","type":"inapp","discount":"20%","alert":"Best"}]""")
        // vip_month is current, so row 0 must be disabled.
        AppPreferences.setCurrentPackageVip("vip_month")
        val activity = Robolectric.buildActivity(UpgradeVipActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.packagesView)
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }

        assertFalse(row(0).isEnabled)
        assertTrue(row(1).isEnabled)
        // The configured "20%" is shown with a leading minus.
        assertEquals("-20%", row(1).findViewById<TextView>(R.id.discount).text.toString())

        BillingProcessor.approveNextPurchase()
        row(1).performClick()
        // After vip_life is bought it becomes current: the user is VIP, and the enabled state of
        // the two rows swaps.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppPreferences.isVip)
        assertTrue(row(0).isEnabled)
        assertFalse(row(1).isEnabled)
    }
}
