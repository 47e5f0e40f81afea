/*
 * Checks that the first init of a fresh SmartAdConfig fetches the remote config under its id, and
 * that the reply changes what c accepts. A later init with a different id requests again under the
 * first id.
 */
package app.sdk

import com.smartadserver.android.coresdk.util.logging.SCSLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testsupport.TestServer
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class SmartAdConfigTest {
    private val server = TestServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun firstInitConfiguresLaterOnesOnlyRefresh() {
        // Nulls the singleton by reflection, so this test starts from a new instance whatever
        // earlier tests did.
        SmartAdConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server.reply("/api/config/", """{"loggingEnabled": true, "library": {"logger": {"minLevel": "warning"}}}""")
        val config = SmartAdConfig.getInstance()
        val context = RuntimeEnvironment.getApplication()
        // Before init, c rejects DEBUG and accepts ERROR.
        assertFalse(config.c(SCSLog.Level.DEBUG))
        assertTrue(config.c(SCSLog.Level.ERROR))

        config.init(context, 42)
        assertEquals("/api/config/3055/42", server.take("/api/config/").path)
        // Polled because DEBUG is accepted only once the fetched reply has been applied.
        waitUntil { config.c(SCSLog.Level.DEBUG) }
        assertTrue(ShadowLog.getLogsForTag("SASRemoteLogger").any { it.msg.contains("minLevel=warning") })

        config.init(context, 7)
        // The path still ends in 42, so the id 7 passed here is not used.
        assertEquals("/api/config/3055/42", server.take("/api/config/").path)
    }
}
