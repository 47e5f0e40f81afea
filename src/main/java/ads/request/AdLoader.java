/*
 * Sends an ad request over OkHttp and races it against a timer. loadAd builds and logs the
 * request, then enqueues it with an AdCallback whose deadline is now plus the configured timeout.
 * It also schedules a task for the same timeout, which cancels the call and reports
 * SASAdTimeoutException if that call is still pending. The loader's lock orders the callbacks, the
 * timer and cancel(), and activeCall is the shared marker each of them checks to decide whether a
 * call is still live.
 */
package ads.request;

import android.content.Context;
import android.util.Pair;

import app.sdk.SmartAdConfig;

import com.smartadserver.android.coresdk.util.l_2;
import com.smartadserver.android.library.components.remotelogger.a_2;
import com.smartadserver.android.library.exception.SASAdTimeoutException;
import com.smartadserver.android.library.model.SASFormatType;
import com.smartadserver.android.library.ui.a_2.g0_2;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import logging.LibraryLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import request.AdRequest;

public class AdLoader {
    private static final String TAG = "AdLoader";
    /**
     * One Timer thread runs the timeout tasks of every load made by this loader.
     */
    private Timer timer = new Timer();
    private Context context;
    private RequestBuilder requestBuilder;
    private Call activeCall;
    /**
     * Never assigned in this class, so loadAd uses the client returned by l_2.f().
     */
    private OkHttpClient httpClient;
    private a_2 remoteLogger = new a_2();

    public AdLoader(Context context) {
        this.context = context;
        this.requestBuilder = new RequestBuilder(context);

    }

    /**
     * Clearing activeCall makes a pending timer for this call fail its identity check, and the
     * cancelled call's callback reports nothing, so no outcome reaches the listener.
     */
    public synchronized void cancel() {
        if (activeCall != null) {
            activeCall.cancel();
            activeCall = null;
        }
    }

    /**
     * load ad for the specified request
     */
    public synchronized void loadAd(final AdRequest request, final g0_2 listener, final SASFormatType formatType) {
        // The second element of the pair goes to the remote logger together with the URL.
        Pair<Request, String> requestAndContent = requestBuilder.buildRequest(request);
        final Request httpReq = requestAndContent.first;


        LibraryLog.getInstance().info("Will load ad from URL: " + httpReq.url());

        OkHttpClient client = this.httpClient == null ? l_2.f() : this.httpClient;
        remoteLogger.g(request.getPlacement(), request.getFormatType(), httpReq.url() + "", requestAndContent.second, request.getExtraParameters());
        // A new load overwrites activeCall without cancelling the previous call; that older call's
        // callbacks and timer then leave activeCall alone because it no longer matches.
        activeCall = client.newCall(httpReq);

        AdCallback callback = new AdCallback(context, listener, System.currentTimeMillis() + SmartAdConfig.getInstance().getTimeout(), this.remoteLogger, formatType) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on its own threads; holding the loader lock orders this with
                // the timer, and clearing activeCall afterwards lets the timer see the call has
                // finished. A newer call in activeCall stays.
                synchronized (AdLoader.this) {
                    super.onResponse(call, response);
                    if (activeCall == call) activeCall = null;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (AdLoader.this) {
                    super.onFailure(call, e);
                    if (activeCall == call) activeCall = null;
                }
            }
        };

        activeCall.enqueue(callback);

        // Read again from the config rather than derived from the callback's deadline; the task
        // fires this many milliseconds after scheduling, e.g. 3000 cancels about 3 s after
        // enqueue.
        final long timeout = SmartAdConfig.getInstance().getTimeout();
        // the call this timer belongs to; a newer call must not be cancelled by it
        final Call call = activeCall;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (AdLoader.this) {
                    // A finished or replaced call is no longer activeCall, so it fails the identity
                    // test and the timer does nothing.
                    if (call == activeCall && !(activeCall.isCanceled())) {
                        LibraryLog.getInstance().debug(TAG, "Cancelling ad call");
                        activeCall.cancel();

                        SASAdTimeoutException timeoutException = new SASAdTimeoutException("Ad request timeout (" + timeout + " ms)");
                        listener.b(timeoutException);
                        remoteLogger.j(timeoutException, request.getPlacement(), request.getFormatType());
                    } else {
                        LibraryLog.getInstance().debug(TAG, "Cancel timer dropped");
                    }
                }
            }
        }, timeout);
    }

    /**
     * Taken from the RequestBuilder, not from SmartAdConfig, which supplies the value the timer
     * and the deadline use.
     */
    public long getTimeout() {
        return requestBuilder.getTimeout();
    }
}
