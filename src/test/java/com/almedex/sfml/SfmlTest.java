/*
 * Tests three classes under Robolectric: FaceLandmarks.Box geometry, the mask bitmap of
 * YoloSegmentation.Result, and how FaceMesh gives up its native handle. The shadow replaces
 * MLManaged's native nDestroy with a method that only records each handle passed in. This lets
 * release, destroy and finalize be checked without the native library. The record is a static list
 * shared by every FaceMesh.
 */
package com.almedex.sfml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SfmlTest.ShadowMLManaged.class)
public class SfmlTest {

    /** Counts the handles that reach the native library's nDestroy. */
    @Implements(MLManaged.class)
    public static class ShadowMLManaged {
        /**
         * Nothing in this class clears the list. releaseDestroysTheHandleOnce is the only test
         * that reads it and expects it to start empty, holding handles in call order.
         */
        static final List<Long> destroyed = new ArrayList<>();

        @Implementation
        protected static void nDestroy(long handle, boolean owned) {
            destroyed.add(handle);
        }
    }

    @Test
    public void boxMeasuresAndClampsInvertedEdges() {
        // Edges from (10, 20) to (30, 60) give centre (20, 40), width 20 and height 40.
        FaceLandmarks.Box box = new FaceLandmarks.Box(0.9f, 10f, 20f, 30f, 60f, null);
        assertEquals(20f, box.centerX(), 0f);
        assertEquals(40f, box.centerY(), 0f);
        assertEquals(20f, box.width(), 0f);
        assertEquals(40f, box.height(), 0f);
        assertEquals(new RectF(10f, 20f, 30f, 60f), box.toRect());

        // Here right 10 is left of left 30 and bottom 40 is above top 50. Width and height become
        // 0 instead of -20 and -10, while toRect keeps the four edges exactly as given.
        FaceLandmarks.Box inverted = new FaceLandmarks.Box(0.9f, 30f, 50f, 10f, 40f, null);
        assertEquals(0f, inverted.width(), 0f);
        assertEquals(0f, inverted.height(), 0f);
        assertEquals(new RectF(30f, 50f, 10f, 40f), inverted.toRect());
    }

    @Test
    public void segmentationResultMakesAlphaMaskOfItsSize() {
        // The mask must be 4 wide and 3 high with one alpha byte per pixel; the integer 2 before
        // them is not checked here.
        Bitmap mask = new YoloSegmentation.Result(0.5f, 0f, 0f, 1f, 1f, 2, 4, 3).mask;
        assertEquals(4, mask.getWidth());
        assertEquals(3, mask.getHeight());
        assertEquals(Bitmap.Config.ALPHA_8, mask.getConfig());
        // A zero width must make the constructor throw instead of returning a result.
        assertThrows(IllegalArgumentException.class, () -> new YoloSegmentation.Result(0.5f, 0f, 0f, 1f, 1f, 2, 0, 3));
    }

    @Test
    public void releaseDestroysTheHandleOnce() throws Throwable {
        FaceMesh mesh = new FaceMesh();
        // The handle is set by hand, so no native object is created.
        mesh.handle = 42L;
        mesh.release();
        // release sets the handle to 0 after passing it to nDestroy.
        assertEquals(0L, mesh.handle);
        // With the handle at 0, a second release and then finalize must not reach nDestroy again,
        // so 42 appears only once.
        mesh.release();
        mesh.finalize();
        assertEquals(List.of(42L), ShadowMLManaged.destroyed);

        FaceMesh destroyed = new FaceMesh();
        destroyed.handle = 43L;
        // destroy passes its handle to nDestroy as release does. The finalize after it must add
        // nothing, so the list grows by exactly 43.
        destroyed.destroy();
        destroyed.finalize();
        assertEquals(List.of(42L, 43L), ShadowMLManaged.destroyed);
    }
}
