/*
 * Robolectric tests of the app's ad integration: configuration read from resources, ad cards
 * placed in a kiosk list, one card reused across binds, and a spread ad whose empty reply leads to
 * a remove-spread broadcast. Every ad call goes to the local server's /ac path, and the request
 * bodies are searched for the pgid that was sent.
 */
package com.velrotor.reader.smartadserver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.smartadserver.kiosk.SmartAdServerKioskActivity
import com.velrotor.reader.smartadserver.kiosk.SmartAdServerKioskHelper
import com.velrotor.reader.smartadserver.spread.SmartAdServerAdProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestServer
import testsupport.rows
import testsupport.startKiosk
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class SmartAdServerTest {
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.close()

    @Test
    fun configComesFromTheAppResources() {
        // load(true) and load(false) differ in the kiosk ad's second and third values (663262 and
        // 15140 versus 663264 and 15141) while sharing 104808.
        val first = SmartAdServerConfig.load(true)
        assertEquals(SmartAdServerAd(104808, "663262", 15140), first.kioskAd)
        // Spread ads are paired with pages 3 and 9, and each has its own second value.
        assertEquals(listOf(SmartAdServerAdAndPage(SmartAdServerAd(104808, "663265", 12161), 3),
            SmartAdServerAdAndPage(SmartAdServerAd(104808, "663266", 12161), 9)), first.spreadAdAndPages)
        assertEquals(SmartAdServerAd(104808, "663264", 15141), SmartAdServerConfig.load(false).kioskAd)
    }

    @Test
    fun kioskTabShowsAdCardsWhereTheyBelongAndALoadedAdShowsItsCard() {
        // Any reply with an insertionId is expected to make the cards visible.
        server.reply("/ac", """{"insertionId": 1}""")
        val list = startKiosk(server, SmartAdServerKioskActivity::class.java)
        // The expected rows put ad cards at positions 1 and 5, between the header, the teaser and
        // the news rows.
        assertEquals(listOf("karjalainen 2026-12-15", "ad", "Teaser: Joulumarkkinat alkavat", "Joensuu: Torille uusi kuusi",
            "Lieksa: Lumitöitä riittää", "ad", "Joensuu: Jäähalli avautuu", "Kitee: Kirjasto remonttiin"), rows(list))
        // Cards are found by view id among the list's current children, so both must be laid out.
        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.id == R.id.smartadserver_card_view }
        waitUntil { cards.size == 2 && cards.all { it.visibility == View.VISIBLE } }
        // Two requests are read and their pgid values collected; the set shows that the cards
        // requested both kiosk page ids.
        val pageIds = List(2) { server.take("/ac").body.readUtf8() }.map { Regex("\"pgid\":(\\d+)").find(it)!!.groupValues[1] }
        assertEquals(setOf("663262", "663264"), pageIds.toSet())
    }

    @Test
    fun reboundCardHoldsOneBannerAndIsHiddenWhenNoAdLoads() {
        // An empty reply means no ad, which must end with the card hidden.
        server.reply("/ac", "")
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val holder = SmartAdServerKioskHelper.createViewHolder(FrameLayout(activity), LayoutInflater.from(activity))
        holder.itemView.visibility = View.VISIBLE
        // Binding twice to the same holder must not add a second banner; the container keeps one
        // child.
        SmartAdServerKioskHelper.bindAd(holder, activity, false)
        SmartAdServerKioskHelper.bindAd(holder, activity, false)
        assertEquals(1, (holder.itemView as ViewGroup).childCount)
        // The card turns GONE only after the failed load comes back.
        waitUntil { holder.itemView.visibility == View.GONE }
    }

    @Test
    fun spreadAdLoadsTheAdOfItsPageAndNoAdRemovesTheSpread() {
        server.reply("/ac", "")
        val removed = mutableListOf<Spread>()
        // Collects every Spread sent with the remove action, so the test can check which one was
        // sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { removed += intent.getParcelableExtra<Spread>("spread")!! }
        }, IntentFilter("com.velrotor.reader.action.REMOVE_SPREAD"))
        val provider = SmartAdServerAdProvider(app)
        // The ad pages come from the configuration, in order 3 and 9.
        assertArrayEquals(intArrayOf(3, 9), provider.getAdPages())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The spread starts at page 9, and the request must carry 663266, the value configured for
        // page 9.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, provider.getAdFragment(1, Spread(9, 10))).commitNow()
        assertTrue(server.take("/ac").body.readUtf8().contains("\"pgid\":663266"))
        waitUntil { removed.isNotEmpty() }
        // The broadcast carries the same spread that was given to the fragment.
        assertEquals("Spread[9, 10]", removed.single().toString())
        host.destroy()
        provider.unload()
    }
}
