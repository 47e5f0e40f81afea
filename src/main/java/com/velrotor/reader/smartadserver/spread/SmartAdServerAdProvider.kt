/*
 * Supplies Smart AdServer interstitials to the spread pager. Ad page numbers come from the
 * configured spread entries, and each ad fragment is built from an id and a spread. preload and
 * unload only write to the log.
 */
package com.velrotor.reader.smartadserver.spread

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.providers.AdProvider
import com.velrotor.reader.smartadserver.SmartAdServerConfig

@Keep
class SmartAdServerAdProvider(private val mContext: Context) : AdProvider {
    override fun getAdPages(): IntArray {
        L.d(TAG, "getAdPages()")
        return mPages
    }

    override fun getAdFragment(id: Int, spread: Spread): Fragment {
        L.d(TAG, "getAdFragment($id,$spread)")
        return SmartAdServerInterstitialFragment.newInstance(id, spread)
    }

    fun preload(spread: Spread) {
        L.d(TAG, "preload($spread)")
    }

    override fun unload() {
        L.d(TAG, "unLoad()")
    }

    /**
     * This is read once when the provider is constructed, so later changes to the config's spread
     * entries are not seen. Order and duplicates follow the config list.
     */
    private val mPages: IntArray = SmartAdServerConfig.instance.spreadAdAndPages
        .map { it.page }
        .toIntArray()

    companion object {
        private val TAG = SmartAdServerAdProvider::class.java.simpleName
    }

}
