/*
 * Robolectric tests that drive a real SASBannerView against a local test server and watch its
 * listener. loadBanner wires the callbacks into the loaded and failed lists and starts a load, and
 * each test then waits for those lists to change. The cases cover a parsed reply, three failing
 * replies, an insertion id taken from a header, a timeout, and s1() called before a reply arrives.
 */
package ads.request

import app.sdk.SmartAdConfig
import com.smartadserver.android.library.exception.SASAdTimeoutException
import com.smartadserver.android.library.exception.SASInvalidFormatTypeException
import com.smartadserver.android.library.exception.SASInvalidJSONException
import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView
import i7.b_2
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestServer
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    private val server = TestServer()
    /**
     * Shared by every phase of a test; the loops and later phases clear them before reuse.
     */
    private val loaded = mutableListOf<SASAdElement>()
    private val failed = mutableListOf<Exception>()

    @After
    fun tearDown() = server.close()

    /**
     * By default a new view is created on the application context and given the page id the first
     * test looks for. Passing an existing banner loads again on that same view.
     */
    private fun loadBanner(banner: SASBannerView = SASBannerView(RuntimeEnvironment.getApplication()), pageId: Long = 663262L): SASBannerView {
        banner.setBannerListener(object : SASBannerView.BannerListener {
            override fun onBannerAdLoaded(bannerView: SASBannerView, adElement: SASAdElement) { loaded += adElement }
            override fun onBannerAdFailedToLoad(bannerView: SASBannerView, e: Exception) { failed += e }
        })
        // The second b_2 argument is the one that shows up as pgid in the posted request body.
        banner.loadAd(b_2(104808, pageId, 15140, "sport"))
        return banner
    }

    @Test
    fun adReplyReachesTheListenerParsed() {
        // Both optional sections are present, so mediation and extraParameters go through the full
        // load path.
        server.reply("/ac", """{"insertionId": 42, "format": "BANNER", "mediation": ["net"], "extraParameters": {"rtb": 1}}""")
        loadBanner()
        waitUntil { loaded.isNotEmpty() }
        assertEquals(42, loaded[0].i())
        assertEquals(1, loaded[0].d()["rtb"])
        // Checked after the callback, this shows that the pageId argument reached the posted JSON.
        assertTrue(server.take("/ac").body.readUtf8().contains("\"pgid\":663262"))
    }

    @Test
    fun emptyInvalidOrWrongFormatRepliesFail() {
        // Each pair maps a reply body to the exception class the failure callback must carry: an
        // empty body, non-JSON text, and valid JSON with a format other than BANNER.
        for ((body, type) in listOf("" to SASNoAdToDeliverException::class.java, "no json" to SASInvalidJSONException::class.java,
                """{"format": "INTERSTITIAL"}""" to SASInvalidFormatTypeException::class.java)) {
            // Cleared each round, so single() sees only this round's failure.
            failed.clear()
            server.reply("/ac", body)
            loadBanner()
            waitUntil { failed.isNotEmpty() }
            assertEquals(type, failed.single().javaClass)
        }
    }

    @Test
    fun negativeInsertionIdTakesTheHeader() {
        // The body's -1 insertionId gives way to the X-SMRT-I header, so i() is expected to read
        // 77.
        server.replies["/ac"] = MockResponse().setBody("""{"insertionId": -1}""").setHeader("X-SMRT-I", "77")
        loadBanner()
        waitUntil { loaded.isNotEmpty() }
        assertEquals(77, loaded[0].i())
    }

    @Test
    fun slowReplyTimesOutOnceAndCancelReportsNothing() {
        // The shared config's field is set to 300 ms by reflection. The finally block restores it
        // to 10000, so later tests see the normal value.
        val timeout = SmartAdConfig::class.java.getDeclaredField("timeoutMs").apply { isAccessible = true }
        timeout.set(SmartAdConfig.getInstance(), 300)
        try {
            // The headers arrive after one second, well past the 300 ms budget.
            server.replies["/ac"] = MockResponse().setBody("{}").setHeadersDelay(1, TimeUnit.SECONDS)
            loadBanner()
            waitUntil { failed.isNotEmpty() }
            // The extra sleep lets any second callback for the same load arrive before single()
            // demands exactly one.
            Thread.sleep(1000)
            waitUntil { true }
            assertTrue(failed.single() is SASAdTimeoutException)

            failed.clear()
            // s1() runs right after the load starts; 1.5 s later, neither list may have grown.
            loadBanner().s1()
            Thread.sleep(1500)
            waitUntil { true }
            assertEquals(0, failed.size + loaded.size)

            // an earlier call that finishes first leaves the newer call of the same view cancellable
            server.server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("{}")
                    .setHeadersDelay(if (request.body.readUtf8().contains("\"pgid\":1,")) 50 else 1000, TimeUnit.MILLISECONDS)
            }
            // Two loads on the same view: pageId 1 is answered after 50 ms and pageId 2 after 1000
            // ms. The comma in the match keeps a longer id that starts with 1 from counting as 1.
            val banner = loadBanner(loadBanner(pageId = 1), 2)
            // Waits for the earlier call's outcome, then clears both lists so that only the later
            // call could add to them.
            waitUntil { failed.size + loaded.size > 0 }
            failed.clear()
            loaded.clear()
            banner.s1()
            Thread.sleep(1500)
            waitUntil { true }
            assertEquals(0, failed.size + loaded.size)
        } finally {
            timeout.set(SmartAdConfig.getInstance(), 10000)
        }
    }
}
