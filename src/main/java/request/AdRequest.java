/*
 * A value object holding what one ad call needs. The constructor stores its four arguments in
 * final fields without checks, so nulls pass through, and the getters return them unchanged.
 */
package request;

import com.smartadserver.android.library.model.SASFormatType;

import org.json.JSONObject;

import i7.b_2;

/**
 * One ad call: the ad server's base URL, the placement, the expected format and optional extra
 * parameters sent with it.
 */
public class AdRequest {
    private final String baseUrl;
    private final b_2 placement;
    private final SASFormatType formatType;
    /**
     * getExtraParameters returns this same JSONObject, so later changes to the passed object show
     * through.
     */
    private final JSONObject extraParameters;

    public AdRequest(String baseUrl, b_2 placement, SASFormatType formatType, JSONObject extraParameters) {
        this.baseUrl = baseUrl;
        this.placement = placement;
        this.formatType = formatType;
        this.extraParameters = extraParameters;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public b_2 getPlacement() {
        return placement;
    }

    public SASFormatType getFormatType() {
        return formatType;
    }

    public JSONObject getExtraParameters() {
        return extraParameters;
    }
}
