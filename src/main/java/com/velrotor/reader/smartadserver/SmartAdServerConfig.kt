/*
 * Builds the SmartAdServer setup from resource values read through Application.getVR(): one kiosk
 * ad, a list of spread ads with their page positions, and the banner refresh interval. instance
 * loads once, using the primary kiosk page and format ids. load(false) builds a new config with
 * the secondary kiosk ids each time it is called; getAdAndPage uses that for RSS cards and
 * instance otherwise. Every ad built here carries the same site id, and equality compares all
 * three fields.
 */
package com.velrotor.reader.smartadserver

import com.velrotor.reader.Application
import com.velrotor.reader.base.utils.L

import kotlin.math.min

class SmartAdServerConfig(
    /**
     * The SmartAdServer ad for the kiosk view.
     */
    val kioskAd: SmartAdServerAd,
    /**
     * The SmartAdServer ads and their page positions for the spread view.
     */
    val spreadAdAndPages: ArrayList<SmartAdServerAdAndPage>,
    /**
     * Refresh interval of the SmartAdServer banners. -1 turns refresh off.
     */
    val refreshInterval: Int)
{
    /**
     * Structural equality means a reloaded config with the same resource values equals the cached
     * one.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SmartAdServerConfig) return false

        if (kioskAd != other.kioskAd) return false
        if (spreadAdAndPages != other.spreadAdAndPages) return false
        if (refreshInterval != other.refreshInterval) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = kioskAd.hashCode()
        result = 31 * result + spreadAdAndPages.hashCode()
        result = 31 * result + refreshInterval
        return result
    }

    override fun toString(): String
    {
        return "SmartAdServerConfig(kioskAd=$kioskAd, spreadAdAndPages=$spreadAdAndPages, refreshInterval=$refreshInterval)"
    }

    companion object
    {
        private val tag = SmartAdServerConfig::class.java.simpleName

        // The first read of instance runs load(true). Later reads reuse that result, so resource
        // changes after that are not picked up.
        val instance: SmartAdServerConfig by lazy { SmartAdServerConfig.load(true) }

        /**
         * The kiosk ad card's placement, page -1: the secondary placement for RSS cards.
         */
        fun getAdAndPage(isRss: Boolean) = SmartAdServerAdAndPage(if (isRss) load(false).kioskAd else instance.kioskAd, -1)

        // The spread ad list does not depend on isFirstKioskTab; only the kiosk page id and format
        // id switch between primary and secondary resources.
        fun load(isFirstKioskTab: Boolean): SmartAdServerConfig
        {
            L.d(tag, "Loading SmartAdServer config")

            val vr = Application.getVR()

            // -1 turns refresh off, values below 20 are under the minimum
            val refreshInterval = vr.getInteger(R.integer.smartadserver_refresh_interval)
            L.d(SmartAdServerConfig.tag, "Refresh interval: $refreshInterval")
            // The refresh value is only logged and checked here. A value of 5 produces a warning
            // but is still stored as is.
            if (refreshInterval == -1)
            {
                L.d(SmartAdServerConfig.tag, "Refresh interval is off")
            }
            else if (refreshInterval < 20)
            {
                L.w(SmartAdServerConfig.tag, "Refresh interval is less than the minimum")
            }

            // To enable SASAdView logging:
            if (vr.getBoolean(R.bool.smartadserver_logging_enabled))
            {
                // This branch only writes a log line; nothing else in load depends on the flag.
                L.d(SmartAdServerConfig.tag, "Enabling SASAdView logging")
            }

            val siteId = vr.getInteger(R.integer.smartadserver_site_id) // Site Id
            // A non-positive site id is only warned about, and it is still used for the kiosk ad
            // and every spread ad.
            if (siteId <= 0)
            {
                L.w(SmartAdServerConfig.tag, "Non-positive site id $siteId is probably wrong!")
            }

            val spreadAdPages = vr.getIntArray(R.array.smartadserver_spread_ad_pages)
            val spreadAdPageId = vr.getStringArray(R.array.smartadserver_spread_ad_page_ids)
            val spreadAdFormatId = vr.getIntArray(R.array.smartadserver_spread_ad_format_ids)

            // Only as many ads as the shortest of the three arrays are built. For example, sizes
            // 3, 2 and 3 give 2 ads, and the third page position and format id are ignored.
            val spreadAdCount = min(min(spreadAdPages.size, spreadAdPageId.size), spreadAdFormatId.size)

            if ((spreadAdPages.size != spreadAdPageId.size) || (spreadAdPageId.size != spreadAdFormatId.size))
            {
                L.w(SmartAdServerConfig.tag, "Spread ad array length mismatch: (${spreadAdPages.size},${spreadAdFormatId.size},${spreadAdPageId.size}). Using the first ${spreadAdCount} ads.")
            }

            L.d(SmartAdServerConfig.tag, "Spread ad count: ${spreadAdCount}")

            val spreadAdAndPages = ArrayList<SmartAdServerAdAndPage>(spreadAdCount)

            // Entry i pairs spreadAdPages[i] with spreadAdPageId[i] and spreadAdFormatId[i], so
            // the three resource arrays must be kept in the same order.
            for (index in 0 until spreadAdCount)
            {
                // The page id stays a string here; SmartAdServerHelper.loadAd parses it as a Long
                // later.
                val spreadAd = SmartAdServerAd(siteId, spreadAdPageId[index], spreadAdFormatId[index])
                val spreadAdAndPage = SmartAdServerAdAndPage(spreadAd, spreadAdPages[index])

                L.d(SmartAdServerConfig.tag, "Add Spread ad: ${spreadAdAndPage}")

                spreadAdAndPages.add(spreadAdAndPage)
            }

            // isFirstKioskTab picks the primary or secondary resource for both the page id and the
            // format id together.
            val kioskPageId = if (isFirstKioskTab) vr.getString(R.string.smartadserver_kiosk_page_id) else vr.getString(R.string.smartadserver_kiosk_page_id_secondary)
            val kioskFormatId = if (isFirstKioskTab) vr.getInteger(R.integer.smartadserver_kiosk_format_id) else vr.getInteger(R.integer.smartadserver_kiosk_format_id_secondary)

            val kioskAd = SmartAdServerAd(siteId, kioskPageId, kioskFormatId)

            L.d(SmartAdServerConfig.tag, "Kiosk ad: ${kioskAd}")

            // The spread list passed in is the ArrayList built above, and the caller receives it
            // as mutable.
            return SmartAdServerConfig(kioskAd, spreadAdAndPages, refreshInterval)
        }
    }
}
