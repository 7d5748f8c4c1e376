package d.c.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for the billing client's SKU details request: asks the service for the SKUs' details. */
public class f implements Callable<Void> {
    private final o client;
    private final String type;
    private final List<String> skus;
    private final b0 listener;

    public f(o client, String type, List<String> skus, b0 listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<a0> details = new ArrayList<>();
        for (String json : client.h.getSkuDetails(type, skus)) details.add(new a0(json));
        listener.a(v.m, details);
        return null;
    }
}
