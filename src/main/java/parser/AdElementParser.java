/*
 * Converts one ad reply string into a SASAdElement. It checks the time budget first and the format
 * next, so a late or mismatched reply never reaches the element constructor. The optional JSON
 * sections are copied into plain Java arrays and maps.
 */
package parser;

import com.smartadserver.android.library.components.remotelogger.a_2;
import com.smartadserver.android.library.exception.SASAdTimeoutException;
import com.smartadserver.android.library.exception.SASInvalidFormatTypeException;
import com.smartadserver.android.library.exception.SASVASTParsingException;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASFormatType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an ad server reply: insertionId (-1 when missing), format, mediation networks and extra
 * parameters.
 */
public class AdElementParser {

    public static SASAdElement parse(String body, long remainingTime, a_2 remoteLogger, SASFormatType formatType)
            throws JSONException, SASAdTimeoutException, SASInvalidFormatTypeException, SASVASTParsingException {
        // Zero counts as exhausted too: a remainingTime of 0 throws before any parsing.
        if (remainingTime <= 0) {
            throw new SASAdTimeoutException("No time left to parse the ad (" + remainingTime + " ms)");
        }
        // A body that is not a JSON object throws JSONException here, before any other check.
        JSONObject json = new JSONObject(body);
        // A reply without format defaults to the requested type's name and so passes. The
        // comparison is exact, so format INTERSTITIAL on a BANNER request throws.
        String format = json.optString("format", formatType.name());
        if (!format.equals(formatType.name())) {
            throw new SASInvalidFormatTypeException("Ad format " + format + " where " + formatType + " was asked for");
        }
        // Stays null when the reply has no mediation array; an empty array gives a zero-length
        // array instead.
        String[] mediation = null;
        JSONArray networks = json.optJSONArray("mediation");
        if (networks != null) {
            mediation = new String[networks.length()];
            for (int i = 0; i < mediation.length; i++) {
                mediation[i] = networks.getString(i);
            }
        }
        Map<String, Object> extraParameters = null;
        JSONObject extra = json.optJSONObject("extraParameters");
        if (extra != null) {
            extraParameters = new HashMap<>();
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values keep their org.json types, so a nested object stays a JSONObject. The
                // HashMap does not keep the reply's key order.
                extraParameters.put(key, extra.get(key));
            }
        }
        // optInt also falls back to -1 when insertionId is present but not numeric.
        return new SASAdElement(json.optInt("insertionId", -1), mediation, extraParameters);
    }
}
