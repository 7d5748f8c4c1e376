/*
 * Supplies the device's advertising ID under the JSON key "ad-id", with "debug.adid" as its
 * preferences key.
 */
package app.ads;

public class AdIdParam extends AbstractJsonParam {
    public AdIdParam() {
        super(Preferences.INSTANCE, "ad-id", "debug.adid", new LoggerFactory());
    }

    @Override
    public String readValue(final ParamDef.AdInfoParam adInfoParam) {
        return adInfoParam.deviceInfo.advertisingInfo.getAdvertisingId();
    }
}
