package app.ads;

/**
 * Holds the renderer and parser passed in; both references are fixed after construction.
 */
public class ResponseHandler implements ResponseListener {
    public final AdRenderer fetcher;
    public final ResponseParser parser;

    public ResponseHandler(AdRenderer fetcher, ResponseParser parser) {
        this.fetcher = fetcher;
        this.parser = parser;
    }
}
