package d.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for the billing client's owned purchases query: asks the service for the purchases of a type. */
public class i implements Callable<Void> {
    private final o client;
    private final String type;
    private final y listener;

    public i(o client, String type, y listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<x> purchases = new ArrayList<>();
        for (String json : client.h.getPurchases(type)) purchases.add(new x(json));
        listener.a(v.m, purchases);
        return null;
    }
}
