package com.velrotor.reader.smartadserver

/**
 * Value type: equality and hash cover siteId, pageId and formatId, so two ads with the same ids
 * compare equal as map keys or list elements.
 */
class SmartAdServerAd(
    /**
     * The site id of the SmartAdServer account.
     */
    val siteId: Int,

    /**
     * The page id of the ad placement.
     */
    val pageId: String,

    /**
     * The format id of the ad.
     */
    val formatId: Int)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is SmartAdServerAd) return false

        if (siteId != other.siteId) return false
        if (pageId != other.pageId) return false
        if (formatId != other.formatId) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = siteId
        result = 31 * result + pageId.hashCode()
        result = 31 * result + formatId
        return result
    }

    override fun toString(): String
    {
        return "SmartAdServerAd(siteId=$siteId, pageId=$pageId, formatId=$formatId)"
    }
}
