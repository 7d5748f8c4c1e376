package app.ads;

import app.json.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for a piece of the ad SDK: a block of request parameters written together. USER_ID
 * writes the device, advertising id, app and connection (the AbstractJsonParam set);
 * PUBLISHER_EXTRAS writes the request's names under "pk" when there are any.
 */
public interface SectionDef {
    SectionDef USER_ID = (info, json) -> {
        AbstractJsonParam.deviceParam.putParam(info, json);
        AbstractJsonParam.adIdParam.putParam(info, json);
        AbstractJsonParam.envParam.putParam(info, json);
        AbstractJsonParam.connectionParam.putParam(info, json);
    };
    SectionDef PUBLISHER_EXTRAS = (info, json) -> {
        if (!info.deviceState.names.isEmpty()) {
            JsonUtils.put(json, "pk", new JSONArray(info.deviceState.names));
        }
    };

    void apply(ParamDef.AdInfoParam info, JSONObject json);
}
