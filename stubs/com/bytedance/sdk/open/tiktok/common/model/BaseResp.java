/*
 * Stand-in for the TikTok open SDK's response model (the SDK is not served by Maven Central).
 */
package com.bytedance.sdk.open.tiktok.common.model;

public class BaseResp {
    public final int type;
    public int errorCode;
    public String errorMsg;

    public BaseResp(int type) {
        this.type = type;
    }
}
