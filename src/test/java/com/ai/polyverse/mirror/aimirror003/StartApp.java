/*
 * Lets the app be run rather than tested. Its single JUnit method launches MainActivity under
 * Robolectric with a share response whose error codes are 0. Because ShadowLog.stream points at
 * standard output, what the activity logs is printed as well as recorded. There are no assertions,
 * so it passes whenever the launch does not throw.
 */
package com.ai.polyverse.mirror.aimirror003;

import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_ERROR_CODE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_ERROR_MSG;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_RESP_TYPE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_STATE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_SUB_ERROR_CODE;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README.md): launches MainActivity under Robolectric with a share response and
 * prints the app's log. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // This must be set before the activity is built, or the messages logged during setup are
        // not printed.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .putExtra(EXTRA_RESP_TYPE, 4)
                .putExtra(EXTRA_STATE, "shared")
                .putExtra(EXTRA_SUB_ERROR_CODE, 0)
                .putExtra(EXTRA_ERROR_CODE, 0)
                .putExtra(EXTRA_ERROR_MSG, "ok")).setup();
    }
}
