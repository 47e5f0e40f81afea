/*
 * Kiosk list adapter that adds two Smart AdServer card types to the position list built by the
 * base adapter. A regular ad card follows the first item, and an RSS ad card follows a later item.
 * View creation and binding for those two types go through SmartAdServerKioskHelper, and every
 * other view type is handled by the superclass.
 */
package com.velrotor.reader.smartadserver.kiosk

import android.view.ViewGroup
import androidx.annotation.Keep
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.ui.YoutubeContentItem
import com.velrotor.reader.ui.kioskcontent.KioskContentAdapter
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import com.velrotor.reader.ui.kioskcontent.ViewHolder

@Keep
open class SmartAdServerKioskContentAdapter(activity: BaseActivity?, provisional: ProvisionalItem?, teasers: MutableList<Teaser>?, youtubeContentItems: MutableList<YoutubeContentItem>?, rssList: MutableList<FullRSS>?, isFirstKioskTab: Boolean, demoProvisional: ProvisionalItem?, isSectionUnderCoverCard: Boolean, listener: OnListCollapsedListener?) : KioskContentAdapter(activity, provisional, teasers, youtubeContentItems, rssList, isFirstKioskTab, demoProvisional, isSectionUnderCoverCard, listener) {

    companion object {
        private val TAG = SmartAdServerKioskContentAdapter::class.java.simpleName
        /**
         * Both ids must differ from the view types the base adapter uses, because
         * onCreateViewHolder chooses the ad layout by these values alone.
         */
        private const val SMARTADSERVER_CARD_TYPE = 999
        private const val SMARTADSERVER_RSS_CARD_TYPE = 998
    }

    /**
     * Each base entry is kept in order, and the ad entries are placed after it. With five base
     * items A to E on the first tab, the result is A, ad, B, C, D, RSS ad, E. On other tabs the
     * RSS ad follows C instead. If the base list has too few items for that index, no RSS card is
     * added, and an empty list stays empty.
     */
    override fun buildPositionTypeMap(): MutableList<KioskItem> {
        val oldMap = super.buildPositionTypeMap()
        val kioskTypeList: MutableList<KioskItem> = mutableListOf()
        // An ad card follows the first item; an RSS ad card follows a later item depending on the tab
        for ((index, item) in oldMap.withIndex()) {
            kioskTypeList.add(item)
            when (index) {
                0 -> {
                    kioskTypeList.add(
                        KioskItem(
                            SMARTADSERVER_CARD_TYPE,
                            -1,
                            false
                        )
                    )
                }
            }
            when (if (mIsFirstKioskTab) index == 3 else index == 2) {
                true -> {
                    kioskTypeList.add(
                        KioskItem(
                            SMARTADSERVER_RSS_CARD_TYPE,
                            -1,
                            false
                        )
                    )
                }
                false -> {}
            }
        }
        return kioskTypeList
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The type is read at holder.adapterPosition from the list built above. The superclass
        // binding then runs for every position, ad cards included.
        val viewHolderType = mPositionTypeList[holder.adapterPosition].type
        when (viewHolderType){
            SMARTADSERVER_CARD_TYPE -> SmartAdServerKioskHelper.bindAd(holder, mActivity, false)
            SMARTADSERVER_RSS_CARD_TYPE -> SmartAdServerKioskHelper.bindAd(holder, mActivity, true)
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder  {
        return when (viewType) {
            // Both ad types share one layout, so a holder reused for either type is refilled by
            // bindAd, which destroys and removes the previous banner before adding a new one.
            SMARTADSERVER_RSS_CARD_TYPE -> SmartAdServerKioskHelper.createViewHolder(parent, mInflater)
            SMARTADSERVER_CARD_TYPE -> SmartAdServerKioskHelper.createViewHolder(parent, mInflater)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
