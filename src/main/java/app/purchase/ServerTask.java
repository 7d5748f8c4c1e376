/*
 * Sends one request to the app's server and hands the reply back on the main thread. A task is
 * made through one of its inner request classes, each of which calls setUp to set the logger, the
 * server address and its fixed params. The caller then sets action and any further params and
 * calls request. request encodes action and params as a form body, posts it on a new thread, reads
 * the whole reply as UTF-8 text and posts it to the handler through the main looper; any failure
 * is logged and the handler gets null.
 */
package app.purchase;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One call to the app's server: "action" and params go out as a form POST to url on a background
 * thread, and the reply body comes back to the handler on the main thread (null on failure).
 * The system property valmevex.server, when set, replaces the url of every task.
 */
public class ServerTask {
    static final String SERVER_URL = "https://app-server.example/s/valmevex.php";

    public interface TaskLogger {
        void log(String message);
    }

    public interface TaskResponseHandler {
        void onResponse(String response);
    }

    public String url;
    public String action;
    public Map<String, String> params = new HashMap<>();
    public String siteId;
    public TaskLogger logger;

    /**
     * These request classes are inner, not static, so creating one needs an outer instance, as in
     * new ServerTask().new ServerRequest(...).
     */
    public class ServerRequest extends ServerTask {
        public ServerRequest(TaskLogger logger, String appName, String appVersion, String build) {
            setUp(logger, "app", appName, "version", appVersion, "build", build);
        }
    }

    public class FeedbackRequest extends ServerTask {
        public FeedbackRequest(TaskLogger logger, String appName, String token, String appVersion) {
            setUp(logger, "app", appName, "token", token, "version", appVersion);
        }
    }

    public class VerifyRequest extends ServerTask {
        public VerifyRequest(TaskLogger logger, String appName, String token, String build) {
            setUp(logger, "app", appName, "token", token, "build", build);
        }
    }

    /** Points the task at the app's server with this logger and these param names and values. */
    public final void setUp(TaskLogger logger, String... namesAndValues) {
        this.logger = logger;
        url = SERVER_URL;
        // Arguments are read in name-value pairs: ("app", "x", "build", "y") sets app=x and
        // build=y; a repeated name overwrites the earlier value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    public void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }

    public void request(final TaskResponseHandler handler) {
        // The target is read once per request, before the thread starts.
        final String target = System.getProperty("valmevex.server", url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    // action comes first; params follow in HashMap order, which is not fixed.
                    StringBuilder form = new StringBuilder("action=" + URLEncoder.encode(action, "UTF-8"));
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        if (param.getValue() == null) continue; // an unset value is left out
                        form.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads until the stream ends, so the reply can be of any length.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    response = body.toString("UTF-8");
                } catch (Exception e) {
                    log("Request " + action + " to " + target + " failed: " + e);
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final String reply = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null handler still sends the request; the reply is then dropped.
                        if (handler != null) {
                            handler.onResponse(reply);
                        }
                    }
                });
            }
        }).start();
    }
}
