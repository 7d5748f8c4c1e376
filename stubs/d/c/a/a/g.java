package d.c.a.a;

/** Stand-in for the billing client's SKU details timeout: tells the listener. */
public class g implements Runnable {
    private final b0 listener;

    public g(o client, b0 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.k, null);
    }
}
