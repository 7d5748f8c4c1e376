package app.ads;

/** Stand-in for the Amazon ad properties handed to the listener with a loaded ad (none here). */
public class o0 {
}
