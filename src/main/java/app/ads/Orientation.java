/*
 * Screen orientation values whose text form is lowercase.
 */
package app.ads;

import java.util.Locale;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE,
    NONE;

    Orientation() {
    }

    /**
     * Locale.US keeps PORTRAIT as "portrait" under any default locale.
     */
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
