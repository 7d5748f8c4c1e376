/*
 * Returns a new ActivityLauncher on every call to newRequestData.
 */
package app.ads;

public class RequestDataFactory {

    public ActivityLauncher newRequestData() {
        return new ActivityLauncher();
    }
}
