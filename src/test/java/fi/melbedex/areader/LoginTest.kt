/*
 * Tests login through the application's authenticateManager against a local server. An alternative
 * input carrying vl_validation_source=rss first queries the catalog endpoint for the latest issue
 * and sends that catalog with the credentials. Other logins skip that call.
 */
package fi.melbedex.areader

import com.velrotor.reader.Application
import com.velrotor.reader.base.authenticate.AuthenticationException
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestServer

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = TestServer()
    private val manager = (RuntimeEnvironment.getApplication() as Application).authenticateManager

    @After
    fun tearDown() = server.close()

    /**
     * Only the alternative input varies; runBlocking lets the suspend login run from a plain test.
     */
    private fun login(alternativeInput: String?) = runBlocking { manager.login("lukija@example.fi", "salasana", "", "", alternativeInput) }

    @Test
    fun rssLinkLoginAuthenticatesAgainstTheLatestIssue() {
        // Two catalogs are listed, and the login is expected to send the last one, 3544.
        server.reply("/content/available5.php", """{"items": [{"catalog": "3543"}, {"catalog": "3544"}]}""")
        server.reply("/login/authenticate.php", """{"token": "t-1", "userId": "u-1", "expires": 1800000000}""")
        // The marker sits after a question mark here; the next test passes it bare.
        assertEquals("t-1", login("x?vl_validation_source=rss").token)
        // The catalog query asks for a single item of the customer's title.
        assertEquals("/content/available5.php?titles=karjalainen/3544&limit=1", server.take("/content/").path)
        assertTrue(server.take("/login/").body.readUtf8().contains("customer=karjalainen&catalog=3544"))
    }

    @Test
    fun errorsAndPlainLogins() {
        server.reply("/content/available5.php", """{"items": [{"catalog": "3544"}]}""")
        server.reply("/login/authenticate.php", """{"errorCode": "401"}""")
        // A reply carrying errorCode becomes an AuthenticationException.
        assertThrows(AuthenticationException::class.java) { login("vl_validation_source=rss") }

        server.reply("/login/authenticate.php", """{"token": "t-2"}""")
        assertEquals("t-2", login(null).token)
        // Takes and discards the login request left by the failed rss attempt, so the next one
        // read is the plain login, which must carry no catalog.
        server.take("/login/")
        assertFalse(server.take("/login/").body.readUtf8().contains("catalog"))

        // only an rss login needs the catalog endpoint
        server.replies.remove("/content/available5.php")
        assertEquals("t-2", login(null).token)
        // With no catalog reply available, the rss login fails with IOException, while the plain
        // login above still succeeds.
        assertThrows(IOException::class.java) { login("vl_validation_source=rss") }
    }
}
