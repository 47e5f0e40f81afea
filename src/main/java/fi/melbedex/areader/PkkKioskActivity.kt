/*
 * Kiosk screen that limits RSS feeds to the region the user picked. The selected region is found
 * by matching a region id, saved in preferences under a key built from the kiosk id, against the
 * regions array in the config. Feeds whose region equals that region's title are kept and sorted
 * newest first into mRssItems before the pager adapter is built.
 */
package fi.melbedex.areader

import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.ui.KioskActivity
import com.velrotor.reader.ui.kioskcontent.KioskFragmentAdapter
import com.velrotor.reader.ui.kioskcontent.KioskFragmentPagerAdapter
import org.json.JSONObject
import java.util.Comparator

internal class PkkKioskActivity : KioskActivity() {

    override fun getKioskFragmentPagerAdapter(): KioskFragmentAdapter {
        // Need to filter out irrelevant rss here that belongs to other regions
        val kioskPagerAdapterArguments = KioskActivity.KioskFragmentPagerAdapterArguments()

        val selectedRegion = getSelectedRegion()
        val regionTitle = selectedRegion?.get("title")
        val modifiedRssList = ArrayList<FullRSS>()
        for (rss in kioskPagerAdapterArguments.mRssItemsArg) {
            if (rss.region.equals(regionTitle)) modifiedRssList.add(rss)
        }
        mRssItems = modifiedRssList.sortedWith(RssComparator<FullRSS>())

        return KioskFragmentPagerAdapter(supportFragmentManager, KioskActivity.KioskFragmentPagerAdapterArguments(), this)
    }

    override fun getSelectedRegion(): JSONObject? {
        val regionsList = mConfig.optJSONArray("regions")
        if (regionsList != null && regionsList.length() > 0) {
            val kioskId = mConfig.optString("id")
            val selectedRegionId = getSelectedRegionId(kioskId)
            // The stored default of -1, and any id of zero or below, mean no region is selected,
            // so null is returned.
            if (selectedRegionId > 0) {
                for (index in 0 until regionsList.length()) {
                    val region = regionsList.optJSONObject(index)
                    if (region != null && selectedRegionId == region.optInt("id")) return region
                }
            }
        }
        return null
    }

    fun getSelectedRegionId(kioskId: String): Int {
        val key = "com.velrotor.reader.selected_region_id." + kioskId
        return ReaderPreferenceUtilities.getInt(key, -1)
    }

    // Newest first
    class RssComparator<T> : Comparator<Any?> {
        override fun compare(obj1: Any?, obj2: Any?): Int {
            val rss1 = obj1 as FullRSS
            val rss2 = obj2 as FullRSS

            // The arguments are swapped, so a later date sorts first and null dates end up last.
            return compareValues(rss2.date, rss1.date)
        }
    }
}
