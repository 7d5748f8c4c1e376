package d.c.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the billing client. State a: 0 disconnected, 1 connecting, 2 connected, 3 closed.
 * The app binds it itself and hands the service binder to c_2; requests (f, i, m) run through
 * a(callable, ms, runnable) on the main thread, where their results reach the listeners.
 */
public class o extends d_2 {
    public int a;
    public String b = "1.0"; // library version, sent with the bind intent
    public final d.c.a.a.c_2 d_4; // purchases-updated broadcasts
    public final Context e;
    public c_2 i; // the service connection
    public boolean n; // acknowledging supported: set once connected
    public IBinderWalletNotInstalled h; // the service, once connected
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The two ints (child-directed, under age of consent) and the pending-purchases flag are unused. */
    public o(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases,
            z listener) {
        e = context.getApplicationContext();
        d_4 = new d.c.a.a.c_2(e, listener);
    }

    public boolean b() {
        return a == 2 && h != null;
    }

    /** The result handed on when a request could not be scheduled. */
    public u a() {
        return v.n;
    }

    /**
     * Runs the callable on a later turn of the main thread; the runnable runs instead when that has
     * not happened within ms. Null when the main thread takes no more work. An exception in the
     * callable is thrown on the main thread.
     */
    public Future<?> a(final Callable<?> callable, long ms, final Runnable onTimeout) {
        final FutureTask<Object> task = new FutureTask<Object>(() -> callable.call()) {
            @Override
            protected void setException(Throwable t) {
                throw new RuntimeException(t);
            }
        };
        final Runnable timeout = () -> {
            if (task.cancel(false)) onTimeout.run();
        };
        if (!handler.post(() -> {
            handler.removeCallbacks(timeout);
            task.run();
        })) return null;
        handler.postDelayed(timeout, ms);
        return task;
    }

    /** The connection to the billing service; the listener hears when setup is done. */
    public class c_2 implements ServiceConnection {
        private final s listener;

        /** The second argument is passed as null by its one caller and unused. */
        public c_2(s listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            d.c.a.b.a_2.b("BillingClient", "Billing service connected.");
            h = (IBinderWalletNotInstalled) service;
            a(() -> {
                a = 2;
                n = true;
                listener.a(v.m);
                return null;
            }, 30000L, () -> {
                a = 0;
                h = null;
                listener.a(v.k);
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            d.c.a.b.a_2.c("BillingClient", "Billing service disconnected.");
            h = null;
            a = 0;
        }
    }
}
