/*
 * Turns the outcome of one OkHttp ad call into a single report to the listener and the remote
 * logger. onResponse reads the body and parses it with AdElementParser, giving it the time left
 * before the deadline. It picks a channel type and hands the element to the listener's a method,
 * or hands an exception to its b method when the body is empty or parsing throws. onFailure logs
 * transport errors by kind and reports them the same way. Cancelled calls report nothing, and
 * every response is closed.
 */
package ads.request;

import android.content.Context;

import com.smartadserver.android.library.components.remotelogger.SASRemoteLogger;
import com.smartadserver.android.library.components.remotelogger.a_2;
import com.smartadserver.android.library.exception.SASAdTimeoutException;
import com.smartadserver.android.library.exception.SASInvalidFormatTypeException;
import com.smartadserver.android.library.exception.SASInvalidJSONException;
import com.smartadserver.android.library.exception.SASNoAdToDeliverException;
import com.smartadserver.android.library.exception.SASVASTParsingException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASFormatType;
import com.smartadserver.android.library.ui.a_2.g0_2;

import java.io.IOException;
import java.net.SocketTimeoutException;

import logging.LibraryLog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

import parser.AdElementParser;

class AdCallback implements Callback {
    private static final String TAG = "AdCallback";

    private Context context;
    private g0_2 adListener;
    /**
     * Absolute wall-clock time in milliseconds, from which the parser's time budget is derived;
     * for example, a deadline 5000 ms after sending with a response arriving 1200 ms later leaves
     * 3800.
     */
    private long deadline;
    private a_2 remoteLogger;
    private SASFormatType formatType;

    public AdCallback(Context context, g0_2 adListener, long deadline, a_2 remoteLogger, SASFormatType formatType) {
        this.context = context;
        this.adListener = adListener;
        this.deadline = deadline;
        this.remoteLogger = remoteLogger;
        this.formatType = formatType;
    }

    /**
     * Shared last step of the failure paths: log the exception text, then pass the exception to
     * the listener's b method.
     */
    private void reportFailure(Exception e) {
        LibraryLog.getInstance().error("Ad call failed with exception: " + e.toString());
        adListener.b(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Declared outside the try so the catch blocks can log its byte length alongside the
        // error.
        String body = null;
        try {
            // When isCanceled() is true nothing is reported to the listener; the response is only closed.
            if (!call.isCanceled()) {
                // Taken before the body is read, so the time spent reading is still counted as
                // available to the parser; it is negative once the deadline has passed.
                long remainingTime = this.deadline - System.currentTimeMillis();
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    body = responseBody.string();
                } else {
                    // A missing body is treated as empty, so element stays null and the no-ad path
                    // below runs.
                    body = "";
                }

                SASAdElement element = null;
                if (body.length() > 0) {
                    LibraryLog.getInstance().debug(TAG, "onSuccess:\n" + body);
                    LibraryLog.getInstance().debug(TAG, "remainingTime:" + remainingTime);
                    element = AdElementParser.parse(body, remainingTime, this.remoteLogger, this.formatType);

                    // When the element's i() is negative, the X-SMRT-I response header supplies
                    // the value instead; a missing header hands parseInt a null, which throws
                    // NumberFormatException like any non-numeric text, and the element is left as
                    // parsed.
                    if (element.i() < 0) {
                        String headerValue = response.headers().get("X-SMRT-I");

                        try {
                            element.o0(Integer.parseInt(headerValue));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                if (element != null) {
                    LibraryLog.getInstance().info("Ad call succeeded with response: " + body);
                    // Channel type starts as DIRECT, becomes MEDIATION when q() has entries, and
                    // becomes RTB when d() has an rtb key; RTB is checked last so it wins, e.g. an
                    // element with two q() entries and an rtb entry is logged as RTB.
                    int channelType = SASRemoteLogger.ChannelType.DIRECT.b();
                    if (element.q() != null && element.q().length > 0)
                        channelType = SASRemoteLogger.ChannelType.MEDIATION.b();

                    if (element.d() != null && element.d().get("rtb") != null)
                        channelType = SASRemoteLogger.ChannelType.RTB.b();

                    // The size logged is the body's byte count in the platform default charset,
                    // not its character count.
                    this.remoteLogger.f(element, body.getBytes().length, SASRemoteLogger.ChannelType.a(channelType));

                    adListener.a(element);
                } else {
                    LibraryLog.getInstance().warning("There is no ad to deliver on this placement. Please check tha ad request parameters (in the loadAd method) and the ad programming on the manage interface.");
                    this.remoteLogger.f(null, body.getBytes().length, SASRemoteLogger.ChannelType.NOAD);
                    adListener.b(new SASNoAdToDeliverException("No ad to deliver or invalid ad request parameters"));
                }
            }
        } catch (SASAdTimeoutException e) {
            // Timeouts from parsing are logged through j without placement or format, unlike the
            // timer in AdLoader, which passes both.
            this.remoteLogger.j(e, null, null);
            this.reportFailure(e);
        } catch (JSONException e) {
            // The org.json error is wrapped in the library's own exception type for the listener,
            // and the raw body is passed to p with it.
            SASInvalidJSONException jsonException = new SASInvalidJSONException("An error occurred when parsing JSON ad content. " + e.getMessage());
            this.remoteLogger.f(null, body.getBytes().length, SASRemoteLogger.ChannelType.UNKNOWN);
            this.remoteLogger.p(jsonException, null, null, null, body);
            this.reportFailure(jsonException);
        } catch (SASInvalidFormatTypeException e) {
            this.remoteLogger.f(null, body.getBytes().length, SASRemoteLogger.ChannelType.UNKNOWN);
            this.remoteLogger.o(e, this.formatType, null, SASRemoteLogger.ChannelType.UNKNOWN, body);
            this.reportFailure(e);
        } catch (SASVASTParsingException e) {
            this.remoteLogger.f(null, body.getBytes().length, SASRemoteLogger.ChannelType.UNKNOWN);
            this.reportFailure(e);
        } finally {
            try {
                // Runs on every path, including the isCanceled() case; close errors are swallowed so they
                // cannot replace the outcome already reported.
                response.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The timer in AdLoader reports its own timeout when it cancels a call, so a cancelled
        // call reports nothing here.
        if (!call.isCanceled()) {
            // Socket timeouts share the j logging path with parse-time timeouts; every other I/O
            // error goes to i.
            if(e instanceof SocketTimeoutException) {
                remoteLogger.j(e, null, null);
            }
            else {
                remoteLogger.i(e, null, null);
            }
            reportFailure(e);
        }
    }
}
