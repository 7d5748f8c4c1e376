package app.ads;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for a piece of the ad SDK: counts SDK events and keeps the start times of latency
 * metrics; a Timer times a request from its creation.
 */
public class Metrics {
    public static final Metrics instance = new Metrics();
    public final Collector collector = new Collector();

    public enum MetricType {
        AD_FAILED_UNKNOWN_WEBVIEW_ISSUE, AD_LATENCY_TOTAL, AD_LATENCY_TOTAL_FAILURE, AD_LATENCY_TOTAL_SUCCESS,
        AD_LOAD_LATENCY_LOADAD_TO_FETCH_THREAD_REQUEST_START, APP_INFO_LABEL_INDEX_OUT_OF_BOUNDS
    }

    public static class Collector {
        public final Map<MetricType, Long> counts = new EnumMap<>(MetricType.class);
        public final Map<MetricType, Long> starts = new EnumMap<>(MetricType.class);

        public void incrementMetric(MetricType type) {
            counts.merge(type, 1L, Long::sum);
        }

        public void startMetric(MetricType type, long time) {
            starts.put(type, time);
        }
    }

    public static class Timer {
        public final long start = System.currentTimeMillis();
    }
}
