/*
 * Drives EndlessScrollListener by hand on a three-row list laid out tall enough to show every row,
 * so any scroll is already at an edge. The recorded calls give the expected order: a past-issue
 * load, then the scroll callback, then the limit, then a future-issue load.
 */
package com.velrotor.reader.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.ApiDateDirections
import com.velrotor.reader.ui.kioskcontent.KioskFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EndlessScrollListenerTest {
    @Test
    fun asksForOlderIssuesNearTheEndAndNewerNearTheTopThenReportsTheLimit() {
        val context = RuntimeEnvironment.getApplication()
        val manager = LinearLayoutManager(context)
        val list = RecyclerView(context).apply { layoutManager = manager }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Measure and layout give the rows positions; without them the layout manager would report
        // no visible children.
        list.measure(0, 0)
        list.layout(0, 0, 100, 1000)
        // Two of the three issues share the older date; the list passed to the listener is a copy.
        val issues = arrayListOf("2026-12-15", "2026-12-14", "2026-12-14").map { ProvisionalItem("karjalainen", 1, it, null, 1) }
        val calls = mutableListOf<String>()
        val listener = object : EndlessScrollListener(manager, ArrayList(issues), "2026-12-14", "2026-12-15", 0) {
            override fun onLimitReached() { calls += "limit" }
            override fun loadIssues(startDate: String, direction: ApiDateDirections, limit: Int) { calls += "$startDate $direction $limit" }
        }
        listener.setScrolledListener(object : KioskFragment.OnScrolledListener {
            override fun scrollContent(position: Int, offset: Int, dy: Int) { calls += "offset $offset $dy" }
        })
        // The first downward scroll is expected to load past issues from the older date with limit
        // 2, then report offset 0 and dy 10.
        listener.onScrolled(list, 0, 10)
        // With the callback cleared, the second downward scroll reports nothing and reaches the
        // limit instead.
        listener.setScrolledListener(null)
        listener.onScrolled(list, 0, 10)
        // Scrolling up asks for future issues from the newer date, with limit 1.
        listener.onScrolled(list, 0, -10)
        assertEquals(listOf("2026-12-14 PAST 2", "offset 0 10", "limit", "2026-12-15 FUTURE 1"), calls)
    }
}
