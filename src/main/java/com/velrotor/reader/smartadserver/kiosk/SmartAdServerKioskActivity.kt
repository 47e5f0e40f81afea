/*
 * Kiosk screen whose pager adapter is a SmartAdServerKioskFragmentPagerAdapter built from default
 * arguments, so its tabs use the ad-inserting kiosk content adapter.
 */
package com.velrotor.reader.smartadserver.kiosk

import androidx.annotation.Keep
import com.velrotor.reader.ui.KioskActivity
import com.velrotor.reader.ui.kioskcontent.KioskFragmentAdapter

@Keep
open class SmartAdServerKioskActivity : KioskActivity() {

        override fun getKioskFragmentPagerAdapter(): KioskFragmentAdapter {
            val kioskFragmentPagerAdapterArguments = KioskFragmentPagerAdapterArguments()
            return SmartAdServerKioskFragmentPagerAdapter(supportFragmentManager, kioskFragmentPagerAdapterArguments, this)
        }
}
