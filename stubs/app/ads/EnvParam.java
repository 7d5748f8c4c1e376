package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the app's facts (AppInfo's JSON), sent under "app".
 */
public class EnvParam extends AbstractJsonParam {
    public EnvParam() {
        super(Preferences.INSTANCE, "app", "debug.app", new LoggerFactory());
    }

    @Override
    public String readValue(final ParamDef.AdInfoParam adInfoParam) {
        return new AppInfo(AdConfig.INSTANCE.context).json.toString();
    }
}
