package d.c.a.a;

import java.util.concurrent.Callable;

/** Stand-in for the billing client's acknowledge request: the service acknowledges an owned token. */
public class m implements Callable<Void> {
    private final o client;
    private final a_2 params;
    private final b_2 listener;

    public m(o client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        listener.a(client.h.acknowledge(params.b) ? v.m : v.i);
        return null;
    }
}
