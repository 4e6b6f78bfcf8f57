/*
 * Plain stand-in for a Facebook SDK interface (the SDK is not rebuilt): told when a dialog
 * completes, with its result or its error.
 */
package com.facebook.internal;

import android.os.Bundle;

import com.facebook.l_2;

public interface P_2 {
    void c(Bundle extras, l_2 exception);
}
