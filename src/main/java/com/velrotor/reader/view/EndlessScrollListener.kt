/*
 * Watches a vertical list's scrolling and asks the subclass to load more issues when the visible
 * rows come within a few items of either end of the loaded list. The last loaded publication date
 * anchors requests for older issues, and the first one anchors requests for newer issues. A single
 * remembered date stops the same anchor from being requested twice in a row. Once a boundary date
 * has been reached and already requested, onLimitReached runs instead. Each scroll is also passed
 * on to an optional listener, tagged with this list's position.
 */
package com.velrotor.reader.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.network.ApiDateDirections
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.ui.kioskcontent.KioskFragment

internal abstract class EndlessScrollListener(
        private val layoutManager: LinearLayoutManager,
        private var provisionals: ArrayList<ProvisionalKt.ProvisionalItem>,
        private val minDate: String,
        private val maxDate: String,
        private val position: Int) : RecyclerView.OnScrollListener() {

    abstract fun onLimitReached()
    abstract fun loadIssues(startDate: String, direction: ApiDateDirections, limit: Int)

    // Number of items left before more issues are requested
    private val preloadThreshold = if (Screen.isTablet()) 4 else 2
    /**
     * Both directions share this field, so a repeat of the same date is suppressed only until some
     * other date is requested.
     */
    private var lastRequestedDate: String? = null
    private var scrolledListener: KioskFragment.OnScrolledListener? = null

    /**
     * The result becomes the limit passed to loadIssues, so the request is sized by how many
     * loaded items share the anchor date.
     */
    private fun countByDate(publicationDate: String) : Int {
        return provisionals.count {
            publicationDate == it.publicationDate
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = recyclerView.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        // Near the end while scrolling down: load older issues
        if (totalItemCount - visibleItemCount <= firstVisibleItem + preloadThreshold) {
            // Example: with 20 items, 5 children, first visible position 13 and the phone
            // threshold of 2, the check is 15 <= 15. A downward scroll (dy > 0) then requests
            // issues older than the last item's date.
            if (provisionals.size > 0 && dy > 0) {
                val publicationDate = provisionals.last().publicationDate
                if (publicationDate == minDate && publicationDate == lastRequestedDate) {
                    onLimitReached()
                } else if (publicationDate != lastRequestedDate) {
                    loadIssues(publicationDate, ApiDateDirections.PAST, countByDate(publicationDate))
                    lastRequestedDate = publicationDate
                }
            }
        }

        // Near the top while scrolling up: load newer issues
        if (firstVisibleItem <= preloadThreshold) {
            // Only an upward scroll (dy < 0) that is within the threshold of the top uses the
            // newest loaded date as the anchor.
            if (provisionals.size > 0 && dy < 0) {
                val publicationDate = provisionals.first().publicationDate
                if (publicationDate == maxDate && publicationDate == lastRequestedDate) {
                    onLimitReached()
                } else if (publicationDate != lastRequestedDate) {
                    loadIssues(publicationDate, ApiDateDirections.FUTURE, countByDate(publicationDate))
                    lastRequestedDate = publicationDate
                }
            }
        }

        scrolledListener?.let {
            if (recyclerView.getChildAt(0) != null) {
                it.scrollContent(
                        position,
                        recyclerView.computeVerticalScrollOffset(),
                        dy)
            }
        }
    }

    fun setScrolledListener(scrolledListener: KioskFragment.OnScrolledListener?) {
        this.scrolledListener = scrolledListener
    }

    /**
     * Replaces the list reference, so later anchor dates and counts are read from the new list.
     * The remembered date is kept.
     */
    fun setProvisionals(provisionals: ArrayList<ProvisionalKt.ProvisionalItem>) {
        this.provisionals = provisionals
    }
}
