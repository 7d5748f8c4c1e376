package d.c.a.a;

/** Stand-in for the billing client's result constants. */
public class v {
    public static final u b = new u(-2, "Client does not support acknowledging purchases.");
    public static final u c = new u(3, "Billing service unavailable on device.");
    public static final u d_4 = new u(5, "Client is already in the process of connecting to billing service.");
    public static final u f = new u(5, "SKU type can't be empty.");
    public static final u i = new u(5, "Invalid purchase token.");
    public static final u k = new u(-3, "Timeout communicating with service.");
    public static final u m = new u(0, "");
    public static final u n = new u(-1, "Service disconnected.");
}
