/*
 * Plain stand-in for Google ads' decoder counters (the ads SDK is not rebuilt): h counts the
 * dropped frames, f the played ones.
 */
package com.google.android.gms.internal.ads;

public class tE {
    public int h;
    public int f;
}
