package com.startapp.android.publish.adsCommon;

/** Stand-in for the StartApp ad: what the ad listeners' calls name. */
public abstract class Ad {
}
