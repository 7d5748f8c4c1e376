package app.text;

/**
 * Stand-in for a piece of the ad SDK: string helpers; concat joins its parts in order.
 */
public class Strings {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
