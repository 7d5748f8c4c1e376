package app.ads;

public class ActivityLauncherFactory {

    /**
     * Every call returns a new ActivityLauncher; none is reused.
     */
    public ActivityLauncher newActivityLauncher() {
        return new ActivityLauncher();
    }
}
