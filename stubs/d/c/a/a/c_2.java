package d.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing client's broadcast manager: context a and receiver b, which turns a
 * "com.appcoins.billing.PURCHASES_UPDATED" broadcast (int RESPONSE_CODE, String DEBUG_MESSAGE,
 * ArrayList of purchase JSON INAPP_PURCHASE_DATA_LIST) into a call of the purchases-updated listener.
 */
public class c_2 {
    public final Context a;
    public final b_2 b;

    public c_2(Context context, z listener) {
        a = context;
        b = new b_2(listener);
    }

    public static class b_2 extends BroadcastReceiver {
        private final z listener;
        /** Whether it is registered. */
        public boolean b;

        public b_2(z listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
            List<w> purchases = null;
            if (data != null) {
                purchases = new ArrayList<>();
                try {
                    for (String json : data) purchases.add(new w(json));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            listener.a(new u(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE")),
                    purchases);
        }
    }
}
