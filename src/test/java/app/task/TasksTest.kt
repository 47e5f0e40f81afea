/*
 * Runs BaseTask subclasses on a one-thread executor against two placements whose reporters record
 * each call as a string. The tests then compare the events list. The DataSource stub holds a
 * single payload, so its value after a run shows what the task stored or cleared.
 */
package app.task

import app.placement.Placement
import app.tracking.Tracker
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class TasksTest {
    private val events = mutableListOf<String>()
    private val source = object : BaseTask.DataSource {
        var stored: JSONObject? = null
        override fun getPayload() = stored
        override fun setPayload(payload: JSONObject?) { stored = payload }
    }
    /**
     * One worker with an unbounded queue runs the tasks one after another, in submission order.
     */
    private val executor = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())

    init {
        // Runs for every test, because JUnit makes a new instance for each test method.
        Tracker.init(listOf("a", "b").map { id ->
            Placement(id, object : Placement.Reporter {
                override fun log(payload: String, ttl: Long) { events += "$id log $payload $ttl" }
                override fun track(payload: String, ttl: Long) { events += "$id track $payload $ttl" }
            })
        })
    }

    /**
     * Blocks until the listener fires, so the next task starts only after this one has finished.
     */
    private fun run(task: BaseTask) {
        var done = false
        task.setListener { done = true }
        task.executeOn(executor)
        waitUntil { done }
    }

    @Test
    fun changedPayloadIsTrackedToItsPlacementsOnce() {
        run(TrackingTask(source, hashSetOf("a"), JSONObject("""{"k":1}"""), 60))
        // A second run with the same payload for the same placement must add no event.
        run(TrackingTask(source, hashSetOf("a"), JSONObject("""{"k":1}"""), 60))
        assertEquals(listOf("""a track {"k":1} 60"""), events)
    }

    @Test
    fun payloadIsLoggedThenCleared() {
        source.stored = JSONObject("""{"k":2}""")
        // The stored payload differs from the task's; only the task's own payload and ttl 5 may
        // reach placement b.
        run(LoggingTask(source, hashSetOf("b"), JSONObject("""{"k":3}"""), 5))
        // RequestTask must add no event, yet it leaves the stored payload null.
        run(RequestTask(source))
        assertEquals(listOf("""b log {"k":3} 5"""), events)
        assertNull(source.stored)
    }
}
