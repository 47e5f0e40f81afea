/*
 * Interstitial fragment for one spread. newInstance packs the unique id and the Spread into the
 * arguments Bundle, and initAdView builds the ad view from mSpread through
 * SmartAdServerSpreadHelper.
 */
package com.velrotor.reader.smartadserver.spread

import android.os.Bundle
import com.smartadserver.android.library.ui.e_2
import com.velrotor.reader.base.model.Spread
import com.velrotor.reader.base.utils.L
import com.velrotor.reader.fragments.AbstractInterstitialFragment

class SmartAdServerInterstitialFragment: AbstractInterstitialFragment<e_2>() {

    companion object {
        private val TAG = SmartAdServerInterstitialFragment::class.java.simpleName

        fun newInstance(id: Int, spread: Spread): SmartAdServerInterstitialFragment {
            val fragment = SmartAdServerInterstitialFragment()
            val bundle = Bundle()
            bundle.putInt("extra_unique_id", id)
            bundle.putParcelable("extra_spread", spread)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroy() {
        L.d(TAG, "onDestroy()")
        super.onDestroy()
        mAdView.s1()
    }

    override fun initAdView(savedInstanceState: Bundle?) {
        L.d(TAG, "initAdView()")
        // A view is created only when none exists yet, so repeated calls keep the same view and
        // the ad already loaded into it.
        if (mAdView == null) {
            mAdView = SmartAdServerSpreadHelper.createAdView(requireContext(), mSpread)
        }
    }

}
