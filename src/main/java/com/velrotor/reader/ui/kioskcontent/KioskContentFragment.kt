/*
 * Builds one kiosk tab's view: a RecyclerView with a vertical LinearLayoutManager whose adapter is
 * created by reflection from the fragment arguments. Any adapter class that declares the matching
 * nine-parameter constructor can be named in the arguments, and the fragment hands the list back
 * as its whole view.
 */
package com.velrotor.reader.ui.kioskcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.ui.YoutubeContentItem

/**
 * A kiosk tab: a list built by the adapter class named in extra_content_adapter_class, the
 * plain KioskContentAdapter when there is none.
 */
class KioskContentFragment : KioskFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // A class name that does not resolve throws ClassNotFoundException out of onCreateView.
        val adapterClass = Class.forName(args.getString("extra_content_adapter_class") ?: KioskContentAdapter::class.java.name)
        // The constructor is looked up by exact parameter types, so an adapter must declare these
        // nine in this order, with primitive booleans. The fourth list always starts empty, and
        // the last three arguments are always null, false and null.
        val adapter = adapterClass.getConstructor(BaseActivity::class.java, ProvisionalItem::class.java, List::class.java,
            List::class.java, List::class.java, Boolean::class.javaPrimitiveType, ProvisionalItem::class.java,
            Boolean::class.javaPrimitiveType, OnListCollapsedListener::class.java)
            .newInstance(requireActivity(), args.getSerializable("extra_provisional"), args.getSerializable("extra_teasers"),
                ArrayList<YoutubeContentItem>(), args.getSerializable("extra_rss"), args.getBoolean("extra_is_first_tab"),
                null, false, null) as RecyclerView.Adapter<*>
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        return list
    }
}
