package com.amazon.device.ads;

/** Stand-in for the Amazon ad targeting options (the stand-in uses none). */
public class AdTargetingOptions {
}
