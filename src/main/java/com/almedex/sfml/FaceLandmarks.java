/*
 * Wraps a native face detector around the handle inherited from MLManaged. nCreate takes a model
 * path, device, GPU flag, thread count and score and NMS thresholds. nDetect fills a caller's list
 * with Box results for a bitmap. Box keeps a score, edge coordinates and landmarks in final
 * fields.
 */
package com.almedex.sfml;

import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public final class FaceLandmarks extends MLManaged {

    @Keep
    public static final class Box {
        public final float score, left, top, right, bottom;
        /**
         * The array is stored as passed, so its elements can still be changed by whoever else
         * holds it.
         */
        public final Landmark[] landmarks;

        public Box(float score, float left, float top, float right, float bottom, Landmark[] landmarks) {
            this.score = score;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.landmarks = landmarks;
        }

        /**
         * Midpoint of the left and right edges: left 10 and right 30 give 20.
         */
        public float centerX() {
            return (left + right) / 2f;
        }

        public float centerY() {
            return (top + bottom) / 2f;
        }

        /**
         * Clamped at zero, so an inverted box whose bottom lies above its top reports 0 rather
         * than a negative height.
         */
        public float height() {
            return Math.max(bottom - top, 0f);
        }

        public RectF toRect() {
            return new RectF(left, top, right, bottom);
        }

        @NonNull
        @Override
        public String toString() {
            return "Box{" +
                    "score=" + score +
                    ", left=" + left +
                    ", top=" + top +
                    ", right=" + right +
                    ", bottom=" + bottom +
                    ", landmarks=" + Arrays.toString(landmarks) +
                    '}';
        }

        /**
         * Clamped the same way as height: left 50 and right 40 give 0.
         */
        public float width() {
            return Math.max(right - left, 0f);
        }
    }

    /**
     * Fills {@code dst} with the detected boxes.
     */
    @Keep
    private native void nDetect(long handle, Bitmap bm, List<Box> dst);

    @Keep
    private static native long nCreate(String model_path, int device, boolean gpu, int num_threads, float score, float nms);

}
