/*
 * Base for one named value added to an ad request's JSON object. Each instance pairs a JSON key
 * with a preferences key. putParam asks the subclass's readValue for a value and hands it to the
 * preferences lookup. It writes the lookup's result under the JSON key only when that result is
 * non-empty. Four shared parameter objects are created once in the static initializer.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractJsonParam {
    public static final String logTag;
    public static final DeviceParam deviceParam;
    public static final AdIdParam adIdParam;
    public static final EnvParam envParam;
    public static final ConnectionParam connectionParam;
    public final String key;
    public final Logger logger;
    public final Preferences preferences;
    public final String preferencesKey;

    static {
        // This is assigned before the instances below are built because each constructor reads
        // logTag. The class is still initializing at that point, so a later assignment would leave
        // them a null tag.
        logTag = "d";
        deviceParam = new DeviceParam();
        adIdParam = new AdIdParam();
        envParam = new EnvParam();
        connectionParam = new ConnectionParam();
    }

    public AbstractJsonParam(final Preferences preferences, final String key, final String preferencesKey, final LoggerFactory loggerFactory) {
        super();
        this.preferences = preferences;
        this.key = key;
        this.preferencesKey = preferencesKey;
        this.logger = loggerFactory.createLogger(AbstractJsonParam.logTag);
    }

    public boolean putParam(final ParamDef.AdInfoParam adInfoParam, final JSONObject jsonObject) {
        // readValue runs on every call; only what the preferences lookup under preferencesKey
        // returns is written.
        final String value = this.preferences.getString(this.preferencesKey, this.readValue(adInfoParam));
        if (!StringUtil.isNullOrEmpty(value)) {
            try {
                jsonObject.put(this.key, value);
                return true;
            }
            catch (JSONException ex) {
                this.logger.log("Could not add parameter to JSON %s: %s", this.key, value);
            }
        }
        return false;
    }

    public abstract String readValue(final ParamDef.AdInfoParam adInfoParam);
}
