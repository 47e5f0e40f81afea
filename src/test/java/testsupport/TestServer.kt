/*
 * One MockWebServer answers every request by path prefix, from a map that reply() fills.
 * Construction starts the server and publishes its URL in two system properties so the app and ad
 * code call it; close() stops it and clears them. take() reads the recorded requests in arrival
 * order and skips the others. waitUntil drives Robolectric's main looper and its clock, so queued
 * and delayed UI work runs while the test polls.
 */
package testsupport

import android.os.Looper
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * One MockWebServer as reader server and ad server: a path answers with the reply set for its
 * prefix, 404 otherwise.
 */
class TestServer : Dispatcher() {
    /**
     * dispatch runs on MockWebServer's threads while tests call reply. Iteration order is not
     * insertion order, so when prefixes overlap, whichever matching entry the map yields first
     * answers.
     */
    val replies = ConcurrentHashMap<String, MockResponse>()
    val server = MockWebServer()

    init {
        // The dispatcher is set before start, so no request reaches the default queue dispatcher.
        server.dispatcher = this
        server.start()
        val url = server.url("/").toString()
        // The reader URL drops the trailing slash, while the ad URL on the next line keeps it.
        System.setProperty("reader.server.url", url.removeSuffix("/"))
        System.setProperty("smartadserver.base.url", url)
    }

    /**
     * The path includes the query string, so a prefix such as "/content/kiosk.php" also matches
     * the same path with parameters. A reply is not used up and answers every matching request.
     */
    override fun dispatch(request: RecordedRequest): MockResponse =
        replies.entries.firstOrNull { request.path!!.startsWith(it.key) }?.value ?: MockResponse().setResponseCode(404)

    fun reply(prefix: String, body: String) {
        replies[prefix] = MockResponse().setBody(body)
    }

    /** The next request whose path starts with prefix. */
    fun take(prefix: String): RecordedRequest {
        while (true) {
            // takeRequest waits up to 5 s for each recorded request and returns null on timeout.
            // Requests that don't match are discarded, so a later take cannot see them.
            val request = server.takeRequest(5, TimeUnit.SECONDS) ?: error("no request for $prefix")
            if (request.path!!.startsWith(prefix)) return request
        }
    }

    fun close() {
        server.shutdown()
        System.clearProperty("reader.server.url")
        System.clearProperty("smartadserver.base.url")
    }
}

/** Runs the main looper (and its clock) until the condition holds; fails after 5 s. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
        // Advances the main looper's clock 20 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // The deadline is checked after the condition, so a condition that turns true on the last
        // pass still succeeds.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // Gives background threads, such as network callbacks, time to post their work before the
        // next pass.
        Thread.sleep(10)
    }
}
