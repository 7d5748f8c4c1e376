/*
 * Wraps a response input stream and reads it into a string body or a JSONObject. It can optionally
 * log the body.
 */
package app.ads;

import java.io.InputStream;

import app.json.JsonUtils;

import org.json.JSONObject;

public class ApiResponse {
    public boolean loggingEnabled;
    public final InputStream stream;
    public final Logger logger;

    public ApiResponse(InputStream inputStream) {
        this.logger = new Logger(new LogSink());
        this.logger.setTag("z4");
        // Logging starts off; callers set loggingEnabled to have each body read written to the
        // log.
        this.loggingEnabled = false;
        this.stream = inputStream;
    }

    public InputStream getStream() {
        return this.stream;
    }

    /**
     * Goes through getBody, so the JSON path also logs the raw body when logging is on.
     */
    public JSONObject getJson() {
        return JsonUtils.parseObject(this.getBody());
    }

    public String getBody() {
        String body = StringUtil.readStream(this.stream);
        if (this.loggingEnabled) {
            this.logger.log("Response Body: %s", body);
        }
        return body;
    }
}
