package app.ads;

/** Stand-in for the Amazon ad: what the listener's calls name (the banner a0 or interstitial j3). */
public interface e_2 {
}
