package d.c.a.a;

/** Stand-in for the billing client's result: response code a (0 is OK) and debug message b. */
public class u {
    public final int a;
    public final String b;

    public u(int code, String message) {
        a = code;
        b = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
