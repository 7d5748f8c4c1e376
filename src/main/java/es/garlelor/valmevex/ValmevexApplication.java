package es.garlelor.valmevex;

import android.app.Application;

import app.valmevex.Prefs;

/**
 * The app's process: hands its context to the settings before any screen or service starts.
 */
public class ValmevexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Prefs.context = this;
    }
}
