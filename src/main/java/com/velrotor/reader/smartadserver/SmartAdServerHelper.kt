/*
 * Creates SmartAdServer banner views and loads ads into them. createBannerView reads the refresh
 * interval from SmartAdServerConfig.instance, which loads the config on first use, and attaches a
 * listener. When the banner belongs to a card, the listener hides the card on failure and shows it
 * on load. When it belongs to a spread, a no-ad or invalid-JSON failure sends a local
 * REMOVE_SPREAD broadcast instead. loadAd initialises the SmartAdConfig singleton before every
 * load and then hands the placement to the banner.
 */
package com.velrotor.reader.smartadserver

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.cardview.widget.CardView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.sdk.SmartAdConfig

import com.smartadserver.android.library.exception.SASInvalidJSONException
import com.smartadserver.android.library.exception.SASNoAdToDeliverException
import com.smartadserver.android.library.model.SASAdElement
import com.smartadserver.android.library.ui.SASBannerView
import com.velrotor.reader.Application
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.smartadserver.spread.SmartAdServerSpreadHelper

import i7.b_2

object SmartAdServerHelper {

    private val tag = SmartAdServerHelper::class.java.simpleName

    /**
     * Sends an intent with the REMOVE_SPREAD action and the spread as its extra as a local broadcast; this
     * method does not remove anything itself.
     */
    private fun removeSpread(spread: Spread) {

        // Logs under the spread helper's tag, so spread removals appear alongside that helper's
        // messages.
        L.d(SmartAdServerSpreadHelper.TAG, "Removing spread $spread")

        val intent = Intent()
        intent.action = "com.velrotor.reader.action.REMOVE_SPREAD"
        intent.putExtra("spread", spread)
        // LocalBroadcastManager only delivers to receivers registered with it inside this app
        // process.
        LocalBroadcastManager.getInstance(Application.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Card and spread are both optional: with neither, failures and loads are only logged, and
     * with both, both handlers run.
     */
    fun createBannerView(context: Context, card: CardView? = null, spread: Spread? = null): SASBannerView {
        L.d(tag, "Creating banner view")

        // Each call creates a new banner with its own listener; nothing here caches or reuses
        // views.
        val smartAdServerBannerView = SASBannerView(context)

        // Set refresh interval.
        smartAdServerBannerView.setRefreshInterval(SmartAdServerConfig.instance.refreshInterval)

        smartAdServerBannerView.setBannerListener(object : SASBannerView.BannerListener {

            override fun onBannerAdFailedToLoad(bannerView: SASBannerView, e: Exception) {
                // Inside run the card is the receiver, so visibility refers to the card; the
                // change is posted through executeOnUIThread.
                card?.run {
                    Log.i(SmartAdServerHelper.tag, "Banner loading failed: ${e.message}")
                    smartAdServerBannerView.executeOnUIThread { visibility = View.GONE }
                }
                spread?.run{
                    L.e(SmartAdServerSpreadHelper.TAG, "Banner Loading failed ${e}.")

                    // Only these two failure types remove the spread; any other failure leaves it
                    // in place after logging.
                    if(e is SASNoAdToDeliverException || e is SASInvalidJSONException) {
                        removeSpread(this)
                    }
                }
            }

            override fun onBannerAdLoaded(bannerView: SASBannerView, adElement: SASAdElement) {
                Log.i(tag, "Banner loading completed")
                // Makes the card visible again after a load, including one that follows an earlier
                // failure that hid it.
                card?.run { smartAdServerBannerView.executeOnUIThread { visibility = View.VISIBLE } }
            }

            // The remaining callbacks only log and do not change the card or the spread.
            override fun onBannerAdCollapsed(bannerView: SASBannerView) {
                Log.i(tag, "Banner was collapsed")
            }

            override fun onBannerAdClicked(bannerView: SASBannerView) {
                Log.i(tag, "Banner was clicked")
            }

            override fun onBannerAdExpanded(bannerView: SASBannerView) {
                Log.i(tag, "Banner was expanded")
            }

            override fun onBannerAdVideoEvent(bannerView: SASBannerView, videoEvent: Int) {
                Log.i(tag, "Video event $videoEvent was triggered on Banner")
            }

            override fun onBannerAdResized(bannerView: SASBannerView) {
                Log.i(tag, "Banner was resized")
            }

            override fun onBannerAdClosed(bannerView: SASBannerView) {
                Log.i(tag, "Banner was closed")
            }

        })

        return smartAdServerBannerView
    }

    /**
     * The ad's page id string is parsed with toLong, so a non-numeric page id throws
     * NumberFormatException before anything is loaded.
     */
    fun loadAd(banner: SASBannerView, ad: SmartAdServerAd) {
        L.d(tag, "Loading ad $ad")

        val vr = Application.getVR()

        // The placement is built from the ad's site id, page id and format id.
        val adPlacement = b_2(ad.siteId, ad.pageId.toLong(), ad.formatId, "")

        val sasAdConfig = SmartAdConfig.getInstance()

        // The site id given to init is read from resources again instead of taken from the ad; ads
        // built by SmartAdServerConfig carry that same value. init runs before banner.loadAd on
        // every call.
        sasAdConfig.init(banner.context, vr.getInteger(R.integer.smartadserver_site_id))

        // Load the ad in the smartAdServer banner view.
        banner.loadAd(adPlacement)
    }
}
