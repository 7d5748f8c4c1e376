/*
 * Response that reuses another response's stream and carries a callback; it gets its own logger
 * with logging off.
 */
package app.ads;

public class CachedResponse
extends ApiResponse {
  public final RequestCallback callback;
  
  
  public CachedResponse(ApiResponse response, RequestCallback requestCallback) {
    super(response.getStream());
    this.callback = requestCallback;
    return;
  }
}
