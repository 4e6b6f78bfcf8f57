/*
 * Declares a segmentation result type and two native entry points. nCreate builds a long handle
 * from a model path, thread count, GPU flag, target size and probability and NMS thresholds.
 * nSegmentation takes a handle, an input bitmap and a caller-supplied list of Result.
 */
package com.almedex.sfml;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

public final class YoloSegmentation extends MLManaged {

    /**
     * Keep stops code shrinkers from removing or renaming this class.
     */
    @Keep
    public static final class Result {
        public final float score;
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;
        public final int id;
        @NonNull
        public final Bitmap mask;

        /**
         * Wraps a mask bitmap the caller has already built; it is stored by reference, not copied.
         */
        public Result(float score,
               float left,
               float top,
               float right,
               float bottom,
               int id,
               @NonNull Bitmap mask) {

            this.score = score;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.id = id;
            this.mask = mask;
        }
        /**
         * Allocates the mask here from its size, so maskW and maskH must both be positive or
         * createBitmap throws IllegalArgumentException.
         */
        public Result(float score,
                      float left,
                      float top,
                      float right,
                      float bottom,
                      int id,
                      int maskW,
                      int maskH) {

            this.score = score;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.id = id;
            // Empty alpha-only mask of the given size, to be filled in later
            mask = Bitmap.createBitmap(maskW, maskH, Bitmap.Config.ALPHA_8);
        }
    }

    /**
     * Static, so it can run before any instance exists.
     */
    @Keep
    private static native long nCreate(
            String modelPath,
            int numThreads,
            boolean useGpu,
            int targetSize,
            float probThreshold,
            float nmsThreshold);

    /**
     * An instance method, unlike nCreate.
     */
    @Keep
    private native void nSegmentation(long handle, Bitmap inputBmp, List<Result> rvResults);
}
