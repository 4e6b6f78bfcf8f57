/*
 * Plain stand-in for a Facebook SDK dialog fragment (the SDK is not rebuilt): only the activity
 * that hosts it, or null.
 */
package com.facebook.internal;

import android.app.Activity;

public class m_2 {
    public final Activity activity;

    public m_2(Activity activity) {
        this.activity = activity;
    }
}
