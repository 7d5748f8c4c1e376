package app.ads;

import android.os.Build;

/**
 * Stand-in for a piece of the ad SDK: the device's maker and model, sent under "dinfo".
 */
public class DeviceParam extends AbstractJsonParam {
    public DeviceParam() {
        super(Preferences.INSTANCE, "dinfo", "debug.dinfo", new LoggerFactory());
    }

    @Override
    public String readValue(final ParamDef.AdInfoParam adInfoParam) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
