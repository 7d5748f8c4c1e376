/*
 * Collects the JSON parameters sent with an ad request. The AdRequest constructor reads the screen
 * orientation, merges any debug targeting preference into the device extras, and sets up a
 * ParamBuilder with the request-wide definitions and two sections. SectionParams does the same for
 * one ad slot, with slot-level definitions and no sections. Calling fillParams on either builder
 * writes sections, then definitions, then non-empty extras into one JSONObject, and a later write
 * replaces an earlier value under the same key. Each builder hands its AdInfoParam to every
 * definition, so they can read device state, extras and the request.
 */
package app.ads;

import android.content.pm.ActivityInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the parameters of an ad request.
 */
public class AdRequest {
    public static class RequestSettings {
        public AdSlotManager.Settings settings;
        public DeviceState source;
    }

    /**
     * Builds JSON request parameters from parameter definitions
     * (ParamDef) and sections (SectionDef). Once you've built the
     * parameters, use getParams() to return the data as a JSONObject.
     */
    public static class ParamBuilder {
        /**
         * The one object every put writes into; getParams returns this same instance, so callers
         * see any later writes.
         */
        public final JSONObject params;
        public final Logger logger;
        /**
         * Given to every section and definition, so they can read device state, extras and the
         * owning request.
         */
        public ParamDef.AdInfoParam adInfo;
        public ParamDef<?>[] paramDefs;
        public SectionDef[] sectionDefs;
        public Map<String, String> extraParams;

        public ParamBuilder(Logger logger) {
            this.params = new JSONObject();
            this.logger = logger;
        }

        /**
         * Goes through putParam, so a null value leaves the key absent rather than writing JSON
         * null.
         */
        public void addParam(ParamDef<?> paramDef, Object value) {
            this.putParam(paramDef.key, value);
        }
        public JSONObject getParams() { return this.params; }

        /**
         * Applies all sections and parameters to the JSON object returned by getParams().
         */
        public void fillParams() {
            // invoke all section blocks first
            if (this.sectionDefs != null) {
                // Sections write straight into params, so definitions and extras applied after
                // them overwrite any key a section set.
                for (SectionDef section : this.sectionDefs) {
                    section.apply(this.adInfo, this.params);
                }
            }

            // then every parameter definition
            for (ParamDef<?> paramDef : this.paramDefs) {
                // paramDefs must be set before this call. sectionDefs and extraParams may stay
                // null.
                Object value = paramDef.getValue(this.adInfo, true);
                // A definition that yields null adds nothing, so a key a section already set
                // survives; a non-null value replaces it.
                this.putParam(paramDef.key, value);
            }

            // insert extra parameters, skipping empty values
            if (this.extraParams != null) {
                for (Map.Entry<String, String> entry : this.extraParams.entrySet()) {
                    // Null or empty extras are skipped, so an extra k="" never hides a value a
                    // definition already wrote under k.
                    if (!StringUtil.isNullOrEmpty(entry.getValue())) {
                        this.putParam(entry.getKey(), entry.getValue());
                    }
                }
            }
        }

        /**
         * JSONObject.put throws for a null key or a non-finite number such as NaN; the warning
         * drops that one value and filling goes on.
         */
        public void putParam(String key, Object value) {
            if (value != null) {
                try {
                    this.params.put(key, value);
                } catch (JSONException e) {
                    this.logger.warn("Could not add parameter to JSON %s: %s", key, value);
                }
            }
        }
    }

    /**
     * Parameter builder for one ad slot of a request.
     */
    public static class SectionParams {
        /**
         * No sectionDefs are attached to this builder, so its fillParams writes only these
         * definitions plus the non-empty extras.
         */
        public static final ParamDef<?>[] sectionParams = {
            ParamDef.SLOT_SIZE, ParamDef.PAGE_TYPE, ParamDef.SLOT_ID, ParamDef.SLOT_POSITION,
            ParamDef.MAX_SIZE, ParamDef.FLOOR_PRICE, ParamDef.SUPPORTED_MEDIA_TYPES,
            ParamDef.VIDEO_OPTIONS, ParamDef.SLOT_EXTRAS
        };

        public final ParamBuilder builder;
        public final AdSlot source;
        public final DeviceState paramSource;
        public final Preferences preferences;
        public final TargetingParser targetingParser;
        
        /**
         * The adRequest argument becomes the AdInfoParam's adRequest. The slot's deviceState
         * supplies extras and device data.
         */
        public SectionParams(AdSlot source, AdRequest adRequest, Logger logger) {
            this.builder = new ParamBuilder(logger);
            this.preferences = Preferences.INSTANCE;
            this.targetingParser = new TargetingParser();

            // Extras and device data come from the slot's own deviceState, not from the request's.
            this.paramSource = source.deviceState;
            this.source = source;

            // putAll lets debug targeting override extras: if extras hold k=a and the parsed
            // preference yields k=b, the builder writes k=b.
            Map<String, String> extraParams = this.paramSource.getExtras();
            if (this.preferences.values.containsKey("debug.advTargeting")) {
                JSONObject advTargeting = this.preferences.getJsonObject("debug.advTargeting", null);
                if (advTargeting != null) {
                    extraParams.putAll(this.targetingParser.parse(advTargeting));
                }
            }

            ParamDef.AdInfoParam currentAdInfo = new ParamDef.AdInfoParam();
            currentAdInfo.deviceState = this.paramSource;
            currentAdInfo.extraParams = extraParams;
            // Only slot builders set sectionParams, so definitions can reach this slot through the
            // AdInfoParam; the request-level AdInfoParam leaves it unset.
            currentAdInfo.sectionParams = this;
            currentAdInfo.adRequest = adRequest;
            this.builder.paramDefs = sectionParams;
            this.builder.extraParams = extraParams;
            this.builder.adInfo = currentAdInfo;
        }
    }

    /**
     * Eleven request-wide definitions, written in this order after both sections have run.
     */
    public static final ParamDef<?>[] requiredParams = new ParamDef[] {
        ParamDef.AD_UNITS,
        ParamDef.TRACKING_RESTRICTED,
        ParamDef.CONTEXT_VERSION,
        ParamDef.PACKAGE_NAME,
        ParamDef.MIN_SCREEN_DIMENSION,
        ParamDef.OS_TYPE,
        ParamDef.OS_VERSION,
        ParamDef.CAN_PLACE_VIDEO_AFTER_QUESTION,
        ParamDef.MOBILE_CARRIER,
        ParamDef.DEVICE_ID,
        ParamDef.REQUEST_QUANTITY
    };

    /**
     * Applied before any definition, so a definition with the same key overwrites what a section
     * wrote.
     */
    public static final SectionDef[] sectionDefs = new SectionDef[] {
            SectionDef.USER_ID,
            SectionDef.PUBLISHER_EXTRAS
    };

    public final Preferences preferences;
    public final TargetingParser targetingParser;
    /**
     * Empty after construction; nothing in this class adds entries.
     */
    public final Map<Integer, SectionParams> sections;
    public final ParamBuilder paramBuilder;
    public final Logger logger;
    public final DeviceState paramSource;

    /**
     * Always one of "portrait", "landscape" or "unknown", fixed at construction.
     */
    public final String orientation;
    public final ConnectionTypeDetector connectionTypeDetector;
    public final EventDispatcher eventDispatcher;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public String contentUrl;
    public AdSlotManager.Settings settings;
    public final Metrics.Timer requestTimer;

    public String getContentUrl() { return this.contentUrl; }
    public DeviceState getParamSource() { return this.paramSource; }
    public String getOrientation() { return this.orientation; }

    public AdRequest(DeviceState deviceState) {
        this.requestTimer = new Metrics.Timer();
        this.connectionTypeDetector = new ConnectionTypeDetector(AdConfig.INSTANCE);
        this.eventDispatcher = EventDispatcher.INSTANCE;
        this.preferences = Preferences.INSTANCE;
        this.targetingParser = new TargetingParser();

        this.paramSource = deviceState;
        this.sections = new HashMap<>();
        // screen orientation values: landscape, portrait and their reverse forms
        switch (DisplayUtil.getScreenOrientation(AdConfig.INSTANCE.environment.deviceInfo.display)) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                this.orientation = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                this.orientation = "landscape";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                this.orientation = "portrait";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                this.orientation = "landscape";
                break;
            // Any other constant the display reports, such as a sensor-driven orientation, gives
            // "unknown".
            default:
                this.orientation = "unknown";
                break;
        }

        this.logger = new Logger(new LogSink());
        this.logger.setTag("d.b.a.a.r0");

        // Same debug targeting merge as in SectionParams, applied to the request's own extras.
        Map<String, String> extraParams = paramSource.getExtras();
        if (this.preferences.values.containsKey("debug.advTargeting")) {
            JSONObject advTargeting = this.preferences.getJsonObject("debug.advTargeting", null);
            if (advTargeting != null) {
                extraParams.putAll(this.targetingParser.parse(advTargeting));
            }
        }

        ParamDef.AdInfoParam currentAdInfo = new ParamDef.AdInfoParam();
        currentAdInfo.deviceState = paramSource;
        currentAdInfo.extraParams = extraParams;
        // The request's definitions read this object through adRequest, as slot builders do with
        // the AdRequest passed to them.
        currentAdInfo.adRequest = this;
        this.paramBuilder = new ParamBuilder(this.logger);
        this.paramBuilder.paramDefs = requiredParams;
        this.paramBuilder.sectionDefs = sectionDefs;
        // The builder and the AdInfoParam share one extras map, so definitions see exactly the
        // extras fillParams later appends.
        this.paramBuilder.extraParams = extraParams;
        this.paramBuilder.adInfo = currentAdInfo;
    }
}
