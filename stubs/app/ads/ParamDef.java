package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;

/**
 * Stand-in for a piece of the ad SDK: the definition of one request parameter: its JSON key and
 * how its value is read from an AdInfoParam (null: none). With debug on, a preference
 * "debug.<key>" replaces the value.
 */
public class ParamDef<T> {
    // Slot parameters, read from the AdSlot of the section. This stand-in shows no video.
    public static final ParamDef<Object> SLOT_SIZE = new ParamDef<>("sz", i -> size(slot(i).size)),
            PAGE_TYPE = new ParamDef<>("pt", i -> slot(i).size == null ? "interstitial" : "banner"),
            SLOT_ID = new ParamDef<>("slotId", i -> slot(i).slotId),
            SLOT_POSITION = new ParamDef<>("pos", i -> slot(i).position == null ? null : slot(i).position.toJson()),
            MAX_SIZE = new ParamDef<>("mxsz", i -> size(screen(i))),
            FLOOR_PRICE = new ParamDef<>("fp", i -> slot(i).floorPrice == 0 ? null : slot(i).floorPrice),
            SUPPORTED_MEDIA_TYPES = new ParamDef<>("mts", i -> new JSONArray().put("DISPLAY")),
            VIDEO_OPTIONS = new ParamDef<>("video", i -> null),
            SLOT_EXTRAS = new ParamDef<>("slotx", i -> slot(i).deviceState.names.isEmpty() ? null : new JSONArray(slot(i).deviceState.names));
    // Request parameters; AD_UNITS fills and lists the request's sections.
    public static final ParamDef<Object> AD_UNITS = new ParamDef<>("slots", i -> {
                JSONArray slots = new JSONArray();
                for (AdRequest.SectionParams section : i.adRequest.sections.values()) {
                    section.builder.fillParams();
                    slots.put(section.builder.getParams());
                }
                return slots;
            }),
            TRACKING_RESTRICTED = new ParamDef<>("oo", i -> i.deviceInfo.advertisingInfo.limitAdTracking),
            CONTEXT_VERSION = new ParamDef<>("ua", i -> SdkVersion.getUserAgent()),
            PACKAGE_NAME = new ParamDef<>("pkg", i -> context().getPackageName()),
            MIN_SCREEN_DIMENSION = new ParamDef<>("msd", i -> Math.min(screen(i).width, screen(i).height)),
            OS_TYPE = new ParamDef<>("os", i -> "Android"),
            OS_VERSION = new ParamDef<>("osVer", i -> Build.VERSION.RELEASE),
            CAN_PLACE_VIDEO_AFTER_QUESTION = new ParamDef<>("vap", i -> false),
            MOBILE_CARRIER = new ParamDef<>("carrier", i -> ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName()),
            DEVICE_ID = new ParamDef<>("deviceId", i -> Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID)),
            REQUEST_QUANTITY = new ParamDef<>("rq", i -> i.adRequest.sections.size());

    public final String key;
    public final Function<AdInfoParam, T> reader;

    public ParamDef(String key, Function<AdInfoParam, T> reader) {
        this.key = key;
        this.reader = reader;
    }

    public Object getValue(AdInfoParam info, boolean debug) {
        String override = debug ? Preferences.INSTANCE.values.get("debug." + key) : null;
        return override != null ? override : reader.apply(info);
    }

    static AdSlot slot(AdInfoParam info) {
        return info.sectionParams.source;
    }

    static Context context() {
        return AdConfig.INSTANCE.context;
    }

    static String size(AdData size) {
        return size == null ? null : size.width + "x" + size.height;
    }

    static AdData screen(AdInfoParam info) {
        Point size = new Point();
        info.deviceInfo.display.getSize(size);
        ScreenScaler scaler = new ScreenScaler();
        return new AdData(scaler.pixelsToDp(size.x), scaler.pixelsToDp(size.y));
    }

    /**
     * What a parameter is read from: the request, its device state and extras, a slot's section,
     * and the device.
     */
    public static class AdInfoParam {
        public DeviceState deviceState;
        public Map<String, String> extraParams;
        public AdRequest.SectionParams sectionParams;
        public AdRequest adRequest;
        public DeviceConfig.DeviceInfo deviceInfo = AdConfig.INSTANCE.environment.deviceInfo;
    }
}
