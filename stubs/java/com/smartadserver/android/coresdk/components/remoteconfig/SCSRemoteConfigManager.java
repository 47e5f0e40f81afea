// Stand-in for the SmartAdServer core SDK's remote-config manager (the SDK is an ad service, not
// rebuilt). a() fetches the config URL's path from the host of the system property
// smartadserver.base.url (unset: no call) and hands the JSON reply to the configuration.
package com.smartadserver.android.coresdk.components.remoteconfig;

import android.util.Log;

import com.smartadserver.android.coresdk.util.SCSConfiguration;
import com.smartadserver.android.coresdk.util.l_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SCSRemoteConfigManager {
    private final SCSConfiguration configuration;
    private final String url;

    public SCSRemoteConfigManager(SCSConfiguration configuration, String url, Map<String, String> extraParameters) {
        this.configuration = configuration;
        this.url = url;
    }

    public void a() {
        String server = System.getProperty("smartadserver.base.url");
        if (server == null) {
            return;
        }
        HttpUrl base = HttpUrl.get(server);
        HttpUrl target = HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        l_2.f().newCall(new Request.Builder().url(target).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    Map<String, Object> config = toMap(new JSONObject(r.body().string()));
                    configuration.onRemoteConfig(config, (Map<String, Object>) config.get("library"));
                } catch (JSONException e) {
                    Log.w("SCSRemoteConfig", "invalid remote config", e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("SCSRemoteConfig", "remote config not fetched", e);
            }
        });
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
