package com.velrotor.reader.smartadserver.kiosk

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.smartadserver.android.library.ui.SASBannerView
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.smartadserver.R
import com.velrotor.reader.smartadserver.SmartAdServerConfig
import com.velrotor.reader.smartadserver.SmartAdServerHelper
import com.velrotor.reader.ui.kioskcontent.ViewHolder

object SmartAdServerKioskHelper{

    private val TAG = this::class.java.simpleName

    /**
     * Both ad card types share this layout.
     */
    fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val view = inflater.inflate(R.layout.smartadserver_kiosk_card, parent, false)
        return ViewHolder(view)
    }

    /**
     * The RSS or regular config entry is chosen by isRss. The ad is requested before the banner is
     * attached to the card; the banner of an earlier bind is destroyed and removed first.
     */
    fun bindAd(holder: ViewHolder, activity: BaseActivity, isRss: Boolean) {
        val cardView = holder.itemView.findViewById(R.id.smartadserver_card_view) as CardView
        (0 until cardView.childCount).forEach { (cardView.getChildAt(it) as SASBannerView).s1() }
        cardView.removeAllViews()
        val adItem = SmartAdServerConfig.getAdAndPage(isRss).adItem
        L.d(TAG, "Fill kiosk card: " + adItem)
        val adView = SmartAdServerHelper.createBannerView(activity, cardView)
        SmartAdServerHelper.loadAd(adView, adItem)
        cardView.addView(adView)
    }
}
