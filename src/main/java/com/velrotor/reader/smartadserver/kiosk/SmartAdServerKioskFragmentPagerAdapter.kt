/*
 * Creates the kiosk tab fragments and gives each one the class name of
 * SmartAdServerKioskContentAdapter as a string argument.
 */
package com.velrotor.reader.smartadserver.kiosk

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.velrotor.reader.ui.KioskActivity
import com.velrotor.reader.ui.kioskcontent.KioskContentFragment
import com.velrotor.reader.ui.kioskcontent.KioskFragmentPagerAdapter

open class SmartAdServerKioskFragmentPagerAdapter(fm: FragmentManager, arguments: KioskActivity.KioskFragmentPagerAdapterArguments, kioskActivity: KioskActivity) : KioskFragmentPagerAdapter(fm, arguments, kioskActivity) {

        override fun createContentFragment(args: Bundle): KioskContentFragment {
            // The caller's Bundle is changed in place and then attached to the new fragment, so
            // any other entries it already holds are kept.
            args.putString("extra_content_adapter_class", SmartAdServerKioskContentAdapter::class.java.name)
            val kioskFragment = KioskContentFragment()
            kioskFragment.arguments = args
            return kioskFragment
        }
}
