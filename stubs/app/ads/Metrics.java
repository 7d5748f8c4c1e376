package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the SDK's metrics; counts and start times are taken and
 * not kept (nothing here reads them), and a request's Timer holds nothing.
 */
public class Metrics {
    public static final Metrics instance = new Metrics();
    public final Collector collector = new Collector();

    public enum MetricType {
        AD_FAILED_UNKNOWN_WEBVIEW_ISSUE, AD_LATENCY_TOTAL, AD_LATENCY_TOTAL_FAILURE, AD_LATENCY_TOTAL_SUCCESS,
        AD_LOAD_LATENCY_LOADAD_TO_FETCH_THREAD_REQUEST_START, APP_INFO_LABEL_INDEX_OUT_OF_BOUNDS
    }

    public static class Collector {
        public void incrementMetric(MetricType type) {
        }

        public void startMetric(MetricType type, long time) {
        }
    }

    public static class Timer {
    }
}
