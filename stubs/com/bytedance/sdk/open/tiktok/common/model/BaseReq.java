/*
 * Stand-in for the TikTok open SDK's request model (the SDK is not served by Maven Central).
 */
package com.bytedance.sdk.open.tiktok.common.model;

public class BaseReq {
}
