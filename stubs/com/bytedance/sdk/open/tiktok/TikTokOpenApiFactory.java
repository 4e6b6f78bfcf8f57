/*
 * Stand-in for the TikTok open SDK's factory (the SDK is not served by Maven Central).
 */
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public final class TikTokOpenApiFactory {

    private TikTokOpenApiFactory() {
    }

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi();
    }
}
