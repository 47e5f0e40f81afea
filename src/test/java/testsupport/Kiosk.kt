/*
 * Test helpers that serve the sample kiosk JSON, start an activity under Robolectric, wait until a
 * RecyclerView in it has rows, and read those rows as text.
 */
package testsupport

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric

/** Serves the sample kiosk, starts the activity and returns the first tab's list once it shows. */
fun startKiosk(server: TestServer, activity: Class<out Activity>): RecyclerView {
    // The reply is registered before the activity is built, so the activity's first kiosk request
    // finds it. The resource must be on the test classpath, or `!!` fails.
    server.reply("/content/kiosk.php", TestServer::class.java.getResource("/kiosk.json")!!.readText())
    val started = Robolectric.buildActivity(activity).setup().get()
    var list: RecyclerView? = null
    // The view tree is searched again on every pass, because the list may be added or filled only
    // after setup returns.
    waitUntil {
        list = find(started.window.decorView)
        list?.let { it.childCount > 0 } ?: false
    }
    // This is non-null here: waitUntil returns only once the condition has found a list with
    // children, and it throws on timeout.
    return list!!
}

/**
 * Depth-first search in child order that returns the first RecyclerView it meets, or null when
 * there is none.
 */
private fun find(view: View): RecyclerView? =
    view as? RecyclerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

/** The rows of a kiosk list: their text, or "ad" for an ad card. */
fun rows(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as? TextView)?.text?.toString() ?: "ad" }
