/*
 * Tests the teaser update against a fresh database seeded with teaser version 3 for catalog 3544.
 * Only the ProvisionalItem's contentVersion varies between calls. A higher version is expected to
 * fetch teasers, store the new version, drop one page, refetch the rest and clear cached articles.
 * Other versions are expected to give 0 without any request.
 */
package com.velrotor.reader.model.network

import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AbstractCatalogData.PartialContent
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Page
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.utils.ArticleDataHolder
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestServer

@RunWith(RobolectricTestRunner::class)
class UpdateTeasersAndCatalogTaskTest {
    private val server = TestServer()
    private lateinit var database: DatabaseHelper

    @Before
    fun setUp() {
        // Closes the old instance and nulls the singleton, so each test gets a new DatabaseHelper.
        DatabaseHelper.getInstance().close()
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        database = DatabaseHelper.getInstance()
        // Stored version 3 is the baseline every contentVersion is compared against.
        database.setTeasers("karjalainen", 3544, 3, "[]")
    }

    @After
    fun tearDown() = server.close()

    private fun update(contentVersion: Int?) =
        UpdateTeasersAndCatalogTask(ProvisionalItem("karjalainen", 3544, "2026-12-15", contentVersion, 2), TeaserRepository()).updateTeasers()

    @Test
    fun newerTeasersRefreshTheStoredCatalog() {
        // Page 2 is the only page built with true. The test expects it to be gone afterwards and
        // only pages 1 and 3 to be fetched.
        database.updateCatalog(Catalog("karjalainen", 3544, 1, PartialContent.Full, listOf(Page(1, false), Page(2, true), Page(3, false))))
        // A cached entry that the update is expected to clear.
        ArticleDataHolder.getInstance()["article-1"] = "cached"
        server.reply("/content/teasers.php", """{"version": 5, "teasers": [{"catalog": 3544, "title": "Uusi"}]}""")
        server.reply("/content/page.php", "jpeg")

        assertEquals(2, update(5).blockingGet())
        // The teaser request carries the stored version 3, not the new 5.
        assertEquals("/content/teasers.php?customer=karjalainen&catalog=3544&version=3", server.take("/content/teasers.php").path)
        assertEquals(5, database.getTeaserVersion("karjalainen", 3544))
        assertEquals(listOf(1, 3), database.getCatalog("karjalainen", 3544).pages.map { it.number })
        // The two page requests may arrive in either order, hence the comparison as a set.
        assertEquals(setOf("1", "3"), List(2) { server.take("/content/page.php").requestUrl!!.queryParameter("page") }.toSet())
        assertTrue(ArticleDataHolder.getInstance().isEmpty())
    }

    @Test
    fun nothingNewerGivesZeroWithoutACall() {
        assertEquals(0, update(null).blockingGet())
        // A contentVersion equal to the stored 3 counts as nothing newer.
        assertEquals(0, update(3).blockingGet())
        database.setTeasers("karjalainen", 3544, 0, "[]")
        // A stored version of 0 also prevents the fetch, even though 5 is higher.
        assertEquals(0, update(5).blockingGet())
        // None of the three calls reached the server.
        assertEquals(0, server.server.requestCount)
    }

    @Test
    fun serverErrorGivesAnErrorSingle() {
        server.replies["/content/teasers.php"] = MockResponse().setResponseCode(500)
        // An HTTP 500 reply surfaces from blockingGet as a RuntimeException.
        assertThrows(RuntimeException::class.java) { update(5).blockingGet() }
    }
}
