package d.c.a.a;

/** Stand-in for the billing client's acknowledge timeout: tells the listener. */
public class n implements Runnable {
    private final b_2 listener;

    public n(o client, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.k);
    }
}
