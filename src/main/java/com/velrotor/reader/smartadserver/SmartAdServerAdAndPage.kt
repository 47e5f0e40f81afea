/*
 * Pairs a SmartAdServer ad with a page number, and equality and hashing cover both. adItem and
 * pageNumber just return ad and page. SmartAdServerConfig uses page -1 for the kiosk placement.
 */
package com.velrotor.reader.smartadserver

data class SmartAdServerAdAndPage(val ad: SmartAdServerAd, val page: Int)
{
    val adItem: SmartAdServerAd
        get() = ad
    val pageNumber: Int
        get() = page

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SmartAdServerAdAndPage) return false

        if (ad != other.ad) return false
        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = ad.hashCode()
        result = 31 * result + page
        return result
    }

    override fun toString(): String
    {
        return "SmartAdServerAdAndPage(ad=$ad, page=$page)"
    }
}
