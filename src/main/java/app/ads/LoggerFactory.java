/*
 * Builds a Logger on a new LogSink, tagged with the given component.
 */
package app.ads;

public class LoggerFactory {
    public Logger createLogger(String component) {
        Logger logger = new Logger(new LogSink());
        logger.setTag(component);
        return logger;
    }
}
