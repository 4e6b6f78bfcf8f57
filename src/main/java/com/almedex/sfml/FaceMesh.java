/*
 * Wraps a native face-mesh model around the MLManaged handle; nDetect returns a float array for a
 * bitmap, with a normalize flag.
 */
package com.almedex.sfml;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

public final class FaceMesh extends MLManaged {

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Keep
    private native float[] nDetect(long handle, Bitmap pixel, boolean normalize);

    @Keep
    private static native long nCreate(String model_path, int device, boolean gpu, int num_threads);
}
