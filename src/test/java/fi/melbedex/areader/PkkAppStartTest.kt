/*
 * Robolectric tests that start the app's own launcher activity against a TestServer serving the
 * sample kiosk, then compare the rows its kiosk list shows. The launcher class comes from the
 * package manager and is passed to startKiosk, and the rows are printed before the comparison. A
 * region id written to shared preferences before the launch decides whether news rows follow the
 * header and teaser rows.
 */
package fi.melbedex.areader

import android.content.Context
import com.velrotor.reader.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.TestServer
import testsupport.rows
import testsupport.startKiosk

/**
 * Starts the app and its launcher against a local reader server with the sample kiosk, and
 * prints what the kiosk lists (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class PkkAppStartTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server on its
     * own port. tearDown closes it and clears the system properties it set.
     */
    private val server = TestServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.close()

    private fun launcherRows(): List<String> {
        // The `!!` calls fail the test with a NullPointerException if the manifest declares no
        // launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        val rows = rows(startKiosk(server, Class.forName(launcher).asSubclass(android.app.Activity::class.java)))
        println("Kiosk lists:\n  " + rows.joinToString("\n  "))
        return rows
    }

    @Test
    fun appStartsWithItsLoginAndTheKioskListsTheRegionsNewsNewestFirst() {
        assertTrue((app as Application).authenticateManager.getAuthenticationProvider() is PkkAuthenticationProvider)
        // commit() writes synchronously, so region 1 is stored before the activity starts and
        // reads it.
        app.getSharedPreferences("reader", Context.MODE_PRIVATE).edit().putInt("com.velrotor.reader.selected_region_id.pkk", 1).commit()
        assertEquals(listOf("karjalainen 2026-12-15", "Teaser: Joulumarkkinat alkavat", "Joensuu: Jäähalli avautuu",
            "Joensuu: Torille uusi kuusi"), launcherRows())
    }

    @Test
    fun withoutAStoredRegionNoNewsIsListed() {
        // Robolectric resets app state between tests, so no region is stored here and only the
        // header and teaser rows appear.
        assertEquals(listOf("karjalainen 2026-12-15", "Teaser: Joulumarkkinat alkavat"), launcherRows())
    }
}
