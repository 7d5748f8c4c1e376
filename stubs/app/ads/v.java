package app.ads;

/** Stand-in for the Amazon ad error: a is the code, b the message. */
public class v {
  public enum Code { NO_FILL }

  public final Code a;
  public final String b;

  public v(Code code, String message) {
    a = code;
    b = message;
  }
}
