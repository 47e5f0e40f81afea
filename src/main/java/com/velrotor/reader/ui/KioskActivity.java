/*
 * Loads the kiosk config from a raw resource on creation, then fetches issues, teasers and RSS
 * items on a background thread. The results are handed to the UI thread, which swaps in the new
 * lists and only then sets the subclass's pager adapter. The static sCurrent exposes the latest
 * instance's lists to KioskFragmentPagerAdapterArguments, so those objects must be built after
 * loading finishes to see the fetched data.
 */
package com.velrotor.reader.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.ui.kioskcontent.KioskFragmentPagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The kiosk: a tab per issue, each listing the issue, its teasers and the RSS items. The config
 * (kiosk id, regions) is the raw resource kiosk_config; the lists come from the reader server in
 * one GET, off the main thread.
 */
public abstract class KioskActivity extends BaseActivity {
    /**
     * Set in every onCreate and never cleared, so it points at the most recently created kiosk.
     */
    private static KioskActivity sCurrent;

    protected JSONObject mConfig;
    protected List<ProvisionalItem> mProvisionals = new ArrayList<>();
    protected List<Teaser> mTeasers = new ArrayList<>();
    protected List<FullRSS> mRssItems = new ArrayList<>();
    protected ViewPager mViewPager;

    /**
     * The lists of the kiosk shown last, as they are when this is created.
     */
    public static class KioskFragmentPagerAdapterArguments {
        /**
         * Copies the list references at construction. Loading replaces the lists rather than
         * filling them, so an instance made earlier keeps the empty lists. A kiosk must have been
         * created first, or sCurrent is null.
         */
        public final List<ProvisionalItem> mProvisionalsArg = sCurrent.mProvisionals;
        public final List<Teaser> mTeasersArg = sCurrent.mTeasers;
        public final List<FullRSS> mRssItemsArg = sCurrent.mRssItems;
    }

    public abstract KioskFragmentPagerAdapter getKioskFragmentPagerAdapter();

    /**
     * The region the user chose, or null.
     */
    public JSONObject getSelectedRegion() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sCurrent = this;
        try (InputStream in = getResources().openRawResource(R.raw.kiosk_config)) {
            // The \A delimiter makes the whole resource one Scanner token, so the full file is
            // parsed as one JSON object.
            mConfig = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Invalid kiosk config", e);
        }
        mViewPager = new ViewPager(this);
        // A pager created in code has no id, and fragment pager adapters need one, so it gets a
        // generated id.
        mViewPager.setId(View.generateViewId());
        setContentView(mViewPager);
        // OkHttp's execute blocks, and network calls on the main thread throw
        // NetworkOnMainThreadException, hence the separate thread.
        new Thread(this::loadKiosk).start();
    }

    private void loadKiosk() {
        Request request = new Request.Builder()
                .url(Application.getServerUrl() + "/content/kiosk.php?id=" + mConfig.optString("id"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            JSONObject json = new JSONObject(response.body().string());
            List<ProvisionalItem> provisionals = new ArrayList<>();
            JSONArray items = json.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // A missing contentVersion stays null, and a missing spreadVersion becomes 0.
                provisionals.add(new ProvisionalItem(item.getString("customer"), item.getInt("catalog"),
                        item.getString("publicationDate"), item.has("contentVersion") ? item.getInt("contentVersion") : null,
                        item.optInt("spreadVersion")));
            }
            List<Teaser> teasers = new ArrayList<>();
            JSONArray teaserItems = json.getJSONArray("teasers");
            for (int i = 0; i < teaserItems.length(); i++) {
                JSONObject item = teaserItems.getJSONObject(i);
                teasers.add(new Teaser(item.getInt("catalog"), item.getString("title")));
            }
            List<FullRSS> rssItems = new ArrayList<>();
            JSONArray rss = json.getJSONArray("rss");
            for (int i = 0; i < rss.length(); i++) {
                JSONObject item = rss.getJSONObject(i);
                rssItems.add(new FullRSS(item.getString("title"), item.optString("region"), item.getString("date")));
            }
            // All three lists are replaced on the UI thread before the adapter is created, so
            // getKioskFragmentPagerAdapter sees the loaded data.
            runOnUiThread(() -> {
                mProvisionals = provisionals;
                mTeasers = teasers;
                mRssItems = rssItems;
                mViewPager.setAdapter(getKioskFragmentPagerAdapter());
            });
        } catch (IOException | JSONException e) {
            // On failure the pager keeps no adapter and the kiosk stays empty; nothing retries.
            Log.e("KioskActivity", "Kiosk not loaded", e);
        }
    }
}
