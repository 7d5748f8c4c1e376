package com.amazon.device.ads;

/** Stand-in for the Amazon ad: what the listener's calls name (an AdLayout or InterstitialAd). */
public interface Ad {
}
