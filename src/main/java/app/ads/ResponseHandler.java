/*
 * Pairs an AdRenderer with a ResponseParser as a ResponseListener, both fixed at construction.
 */
package app.ads;

public class ResponseHandler implements ResponseListener {
    public final AdRenderer renderer;
    public final ResponseParser parser;

    public ResponseHandler(AdRenderer renderer, ResponseParser parser) {
        this.renderer = renderer;
        this.parser = parser;
    }
}
