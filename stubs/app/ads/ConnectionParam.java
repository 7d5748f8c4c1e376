package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the connection type (ConnectionTypeDetector), sent under
 * "ct".
 */
public class ConnectionParam extends AbstractJsonParam {
    public ConnectionParam() {
        super(Preferences.INSTANCE, "ct", "debug.ct", new LoggerFactory());
    }

    @Override
    public String readValue(final ParamDef.AdInfoParam adInfoParam) {
        return new ConnectionTypeDetector(AdConfig.INSTANCE).connectionType;
    }
}
