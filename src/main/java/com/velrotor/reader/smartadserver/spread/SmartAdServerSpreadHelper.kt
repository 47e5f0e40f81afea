/*
 * Chooses and loads the ad for a magazine spread. findAdForSpread scans the configured spread
 * entries in order, and createAdView builds a banner and loads the chosen ad into it. The banner
 * is left without an ad when the config has no entries.
 */
package com.velrotor.reader.smartadserver.spread

import android.content.Context
import com.smartadserver.android.library.ui.e_2
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.smartadserver.SmartAdServerAd
import com.velrotor.reader.smartadserver.SmartAdServerConfig
import com.velrotor.reader.smartadserver.SmartAdServerHelper

object SmartAdServerSpreadHelper {

    val TAG: String = SmartAdServerSpreadHelper::class.java.simpleName

    private fun findAdForSpread(spread: Spread) : SmartAdServerAd? {

        val spreadAdAndPages = SmartAdServerConfig.instance.spreadAdAndPages
        for (adAndPage in spreadAdAndPages) {

            val (ad, page) = adAndPage

            // The first match wins. Because && binds tighter than ||, a configured page of -1
            // matches any spread whose first page number is below -1, such as -2.
            if (spread.hasPage(page) || spread.firstPage.number < -1 && page == -1) {
                return ad
            }
        }

        if (spreadAdAndPages.size <= 0) {
            L.w(TAG, "No ads available for spread $spread")
            return null;
        }

        // No ad matches this spread, so fall back to a random one
        L.w(TAG, "Using random ad for spread $spread")
        // Math.random() returns a value in [0,1), so with 3 entries a value of 0.7 gives 2.1,
        // which truncates to index 2. The index therefore never reaches the list size.
        return spreadAdAndPages[Math.random().times(spreadAdAndPages.size).toInt()].adItem
    }

    fun createAdView(context: Context, spread: Spread): e_2 {
        val adView = SmartAdServerHelper.createBannerView(context, null, spread)
        findAdForSpread(spread)?.let {
            SmartAdServerHelper.loadAd(adView, it)
        }
        return adView
    }

}
