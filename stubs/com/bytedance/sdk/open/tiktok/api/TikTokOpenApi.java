/*
 * Stand-in for the TikTok open SDK's API (the SDK is not served by Maven Central). handleIntent
 * delivers what the calling app put into the intent's extras, under these names of the stand-in:
 *   tiktok.resp.type (int)            the intent carries a response of this type (4: share)
 *   tiktok.resp.error_code (int)      the response's error code
 *   tiktok.resp.error_msg (String)    the response's error message
 *   tiktok.resp.state (String)        a share response's state
 *   tiktok.resp.sub_error_code (int)  a share response's sub-error code
 *   tiktok.req (any value)            the intent carries a request
 * An intent that carries neither goes to onErrorIntent.
 */
package com.bytedance.sdk.open.tiktok.api;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;

public final class TikTokOpenApi {
    public static final String EXTRA_RESP_TYPE = "tiktok.resp.type";
    public static final String EXTRA_ERROR_CODE = "tiktok.resp.error_code";
    public static final String EXTRA_ERROR_MSG = "tiktok.resp.error_msg";
    public static final String EXTRA_STATE = "tiktok.resp.state";
    public static final String EXTRA_SUB_ERROR_CODE = "tiktok.resp.sub_error_code";
    public static final String EXTRA_REQ = "tiktok.req";

    public void handleIntent(Intent intent, IApiEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey(EXTRA_RESP_TYPE)) {
            int type = extras.getInt(EXTRA_RESP_TYPE);
            BaseResp resp;
            if (type == Share.Response.TYPE) {
                Share.Response share = new Share.Response();
                share.state = extras.getString(EXTRA_STATE);
                share.subErrorCode = extras.getInt(EXTRA_SUB_ERROR_CODE);
                resp = share;
            } else {
                resp = new BaseResp(type);
            }
            resp.errorCode = extras.getInt(EXTRA_ERROR_CODE);
            resp.errorMsg = extras.getString(EXTRA_ERROR_MSG);
            handler.onResp(resp);
        } else if (extras != null && extras.containsKey(EXTRA_REQ)) {
            handler.onReq(new BaseReq());
        } else {
            handler.onErrorIntent(intent);
        }
    }
}
