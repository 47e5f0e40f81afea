package com.velrotor.reader.ui.kioskcontent

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.velrotor.reader.ui.KioskActivity

/**
 * A tab per issue, newest first; each gets its issue, the teasers and the RSS items.
 */
open class KioskFragmentPagerAdapter(fm: FragmentManager, private val arguments: KioskActivity.KioskFragmentPagerAdapterArguments, kioskActivity: KioskActivity) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = arguments.mProvisionalsArg.size

    override fun getItem(position: Int): Fragment {
        val provisional = arguments.mProvisionalsArg[position]
        val args = Bundle()
        args.putSerializable("extra_provisional", provisional)
        args.putSerializable("extra_teasers", ArrayList(arguments.mTeasersArg.filter { it.catalog == provisional.catalog }))
        args.putSerializable("extra_rss", ArrayList(arguments.mRssItemsArg))
        args.putBoolean("extra_is_first_tab", position == 0)
        return createContentFragment(args)
    }

    open fun createContentFragment(args: Bundle): KioskContentFragment {
        val kioskFragment = KioskContentFragment()
        kioskFragment.arguments = args
        return kioskFragment
    }
}
