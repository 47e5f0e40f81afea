/*
 * A RecyclerView adapter that flattens three sources into one row list, built once in the
 * constructor: the issue, then each teaser, then each RSS item. Each row records its type and its
 * index into that type's list. Binding looks the item up by that pair and shows one line of text.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.ui.YoutubeContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A kiosk tab's rows: the issue (the demo issue when there is none), its teasers, then the RSS
 * items, each a line of text.
 */
public class KioskContentAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; the issue row, when present, is always first.
     */
    protected static final int TYPE_ISSUE = 0;
    protected static final int TYPE_TEASER = 1;
    protected static final int TYPE_RSS = 2;

    /**
     * A row: its view type and the index of its item in that type's list (-1 for none); no row
     * of this kiosk collapses.
     */
    public static class KioskItem {
        public final int type;
        public final int index;

        public KioskItem(int type, int index, boolean collapsed) {
            this.type = type;
            this.index = index;
        }
    }

    protected final BaseActivity mActivity;
    protected final LayoutInflater mInflater;
    protected final ProvisionalItem mProvisional;
    protected final List<Teaser> mTeasers;
    protected final List<FullRSS> mRssList;
    protected final boolean mIsFirstKioskTab;
    protected final List<KioskItem> mPositionTypeList;

    public KioskContentAdapter(BaseActivity activity, ProvisionalItem provisional, List<Teaser> teasers,
                               List<YoutubeContentItem> youtubeContentItems, List<FullRSS> rssList, boolean isFirstKioskTab,
                               ProvisionalItem demoProvisional, boolean isSectionUnderCoverCard, OnListCollapsedListener listener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        // With both provisionals null there is no issue row at all.
        mProvisional = provisional != null ? provisional : demoProvisional;
        mTeasers = teasers != null ? teasers : new ArrayList<>();
        mRssList = rssList != null ? rssList : new ArrayList<>();
        mIsFirstKioskTab = isFirstKioskTab;
        // The row list is fixed here; getItemCount and binding read it, not the source lists.
        mPositionTypeList = buildPositionTypeMap();
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own fields
     * are set. Example: an issue, 2 teasers and 3 RSS items give position 0 for the issue, 1 and 2
     * for teasers 0 and 1, and 3 to 5 for RSS items 0 to 2.
     */
    protected List<KioskItem> buildPositionTypeMap() {
        List<KioskItem> items = new ArrayList<>();
        if (mProvisional != null) {
            items.add(new KioskItem(TYPE_ISSUE, 0, false));
        }
        for (int i = 0; i < mTeasers.size(); i++) {
            items.add(new KioskItem(TYPE_TEASER, i, false));
        }
        for (int i = 0; i < mRssList.size(); i++) {
            items.add(new KioskItem(TYPE_RSS, i, false));
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return mPositionTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mPositionTypeList.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type uses the same simple_list_item_1 layout; the view type only steers binding.
        return new ViewHolder(mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KioskItem item = mPositionTypeList.get(position);
        String text;
        if (item.type == TYPE_ISSUE) {
            // Shows the customer and the publication date, separated by a space.
            text = mProvisional.getCustomer() + " " + mProvisional.getPublicationDate();
        } else if (item.type == TYPE_TEASER) {
            text = mTeasers.get(item.index).getTitle();
        } else if (item.type == TYPE_RSS) {
            text = mRssList.get(item.index).getTitle();
        } else {
            // Any other type leaves the row's current text as it is.
            return;
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
    }
}
