// Stand-in for the SmartAdServer SDK's banner view (the SDK is an ad service, not rebuilt).
// loadAd runs the project's AdLoader against the ad server named by the system property
// smartadserver.base.url and reports to the BannerListener on the UI thread; unset means no call
// and a failed load. It draws no ad.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASFormatType;
import com.smartadserver.android.library.ui.a_2.g0_2;

import java.io.IOException;

import i7.b_2;
import request.AdRequest;

public class SASBannerView extends e_2 {
    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView bannerView, SASAdElement adElement);
        void onBannerAdFailedToLoad(SASBannerView bannerView, Exception e);
        // The stand-in draws no ad, so nothing can click, expand, resize, close or play it.
        default void onBannerAdClicked(SASBannerView bannerView) {}
        default void onBannerAdExpanded(SASBannerView bannerView) {}
        default void onBannerAdCollapsed(SASBannerView bannerView) {}
        default void onBannerAdResized(SASBannerView bannerView) {}
        default void onBannerAdClosed(SASBannerView bannerView) {}
        default void onBannerAdVideoEvent(SASBannerView bannerView, int videoEvent) {}
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private BannerListener bannerListener;

    public SASBannerView(Context context) {
        super(context);
    }

    /** Seconds between reloads, -1 for none; the stand-in loads once. */
    public void setRefreshInterval(int refreshInterval) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void executeOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public void loadAd(b_2 placement) {
        final g0_2 reporter = new g0_2() {
            @Override
            public void a(final SASAdElement element) {
                executeOnUIThread(() -> bannerListener.onBannerAdLoaded(SASBannerView.this, element));
            }

            @Override
            public void b(final Exception e) {
                executeOnUIThread(() -> bannerListener.onBannerAdFailedToLoad(SASBannerView.this, e));
            }
        };
        String adServer = System.getProperty("smartadserver.base.url");
        if (adServer == null) {
            reporter.b(new IOException("No ad server: smartadserver.base.url is not set"));
        } else {
            adLoader.loadAd(new AdRequest(adServer, placement, SASFormatType.BANNER, null), reporter, SASFormatType.BANNER);
        }
    }
}
