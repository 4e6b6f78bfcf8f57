/*
 * Launches MainActivity under Robolectric with intents carrying response extras under the stub
 * API's names. It then checks which messages the activity logs under the tag "tiktok::". A share
 * response must produce exactly one message built from its fields. Another response type, or an
 * intent with no extras, must produce none.
 */
package com.ai.polyverse.mirror.aimirror003;

import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_ERROR_CODE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_ERROR_MSG;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_RESP_TYPE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_STATE;
import static com.bytedance.sdk.open.tiktok.api.TikTokOpenApi.EXTRA_SUB_ERROR_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so anything it does with its
     * starting intent has happened before this returns.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void logsTheShareResponseItIsLaunchedWith() {
        // Type 4 equals Share.Response.TYPE in the stub, so handleIntent builds a share response
        // with state, sub-error code, error code and message.
        launch(new Intent(Intent.ACTION_MAIN)
                .putExtra(EXTRA_RESP_TYPE, 4)
                .putExtra(EXTRA_STATE, "st-1")
                .putExtra(EXTRA_SUB_ERROR_CODE, 7)
                .putExtra(EXTRA_ERROR_CODE, -2)
                .putExtra(EXTRA_ERROR_MSG, "cancelled"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tiktok::");
        assertEquals(1, logs.size());
        // The state runs straight into "subError: " with no separator, and the colons after "code"
        // and "errorMessage" are full-width characters. The assertion needs these characters
        // exactly.
        assertEquals("st-1subError: 7 code：-2 errorMessage：cancelled", logs.get(0).msg);
    }

    @Test
    public void ignoresOtherResponsesAndIntentsWithoutOne() {
        // Type 1 is not a share response, so the stub hands the activity a plain BaseResp.
        launch(new Intent(Intent.ACTION_MAIN).putExtra(EXTRA_RESP_TYPE, 1).putExtra(EXTRA_ERROR_MSG, "x"));
        // An intent with no extras reaches onErrorIntent in the stub; this launch must still
        // succeed.
        assertNotNull(launch(new Intent(Intent.ACTION_MAIN)));
        assertTrue(ShadowLog.getLogsForTag("tiktok::").isEmpty());
    }
}
