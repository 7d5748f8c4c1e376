package com.amazon.device.ads;

/** Stand-in for the Amazon ad properties handed to the listener with a loaded ad (none here). */
public class AdProperties {
}
