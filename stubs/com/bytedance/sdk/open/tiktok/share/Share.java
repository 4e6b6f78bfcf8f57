/*
 * Stand-in for the TikTok open SDK's share models (the SDK is not served by Maven Central).
 */
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public final class Share {

    private Share() {
    }

    public static class Response extends BaseResp {
        public static final int TYPE = 4;
        public String state;
        public int subErrorCode;

        public Response() {
            super(TYPE);
        }
    }
}
