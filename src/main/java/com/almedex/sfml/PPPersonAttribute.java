/*
 * Wraps a native person-attribute model around the MLManaged handle; nDetect yields a Result for a
 * bitmap and is annotated as possibly returning null.
 */
package com.almedex.sfml;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

public class PPPersonAttribute extends MLManaged {

    public static final class Result {

    }

    @Keep
    @Nullable
    private native Result nDetect(long handle, Bitmap pixel);

    @Keep
    private static native long nCreate(String model_path, int device, boolean gpu);
}
