/*
 * Turns an AdRequest into an OkHttp POST. The placement ids, the format's enum name, the config
 * timeout and any extra parameters become one JSON object, which is posted to the base URL plus
 * /ac. The JSON text is returned beside the request, so the exact posted body is available without
 * reading the RequestBody back.
 */
package ads.request;

import android.content.Context;
import android.util.Pair;

import app.sdk.SmartAdConfig;

import i7.b_2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import request.AdRequest;

/**
 * Builds the ad call: a JSON POST to the ad server's /ac path, returned with its body as text.
 */
class RequestBuilder {

    RequestBuilder(Context context) {
    }

    Pair<Request, String> buildRequest(AdRequest adRequest) {
        b_2 placement = adRequest.getPlacement();
        String content;
        try {
            // putOpt leaves out extraParameters when it is null, so the key is then absent rather
            // than null.
            content = new JSONObject()
                    .put("siteid", placement.siteId)
                    .put("pgid", placement.pageId)
                    .put("fmtid", placement.formatId)
                    .put("tgt", placement.target)
                    .put("format", adRequest.getFormatType().name())
                    .put("timeout", getTimeout())
                    .putOpt("extraParameters", adRequest.getExtraParameters())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ad request", e);
        }
        // Trailing slashes are stripped first, so a base URL ending in "/" or "//" still gets a
        // single slash before ac.
        Request request = new Request.Builder()
                .url(adRequest.getBaseUrl().replaceAll("/+$", "") + "/ac")
                .post(RequestBody.create(content, MediaType.get("application/json; charset=utf-8")))
                .build();
        return new Pair<>(request, content);
    }

    long getTimeout() {
        // Read from the shared config on every build, so a changed timeout applies to the next
        // request.
        return SmartAdConfig.getInstance().getTimeout();
    }
}
