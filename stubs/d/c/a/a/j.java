package d.c.a.a;

/** Stand-in for the billing client's owned purchases timeout: tells the listener. */
public class j implements Runnable {
    private final y listener;

    public j(o client, y listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(v.k, null);
    }
}
