/*
 * Plain stand-in for the Unity Ads web view bridge (an ad SDK, not rebuilt): it reads each
 * message's data as a JSON array of invocations and runs none of them.
 */
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

import webmessage.ReplyProxy;
import webmessage.WebMessagePayload;

public class WebViewBridgeInterface {

    public void onHandleInvocation(WebView view, WebMessagePayload message, Uri origin, boolean isMainFrame,
                                   ReplyProxy replyProxy) throws JSONException {
        new JSONArray(message.getData());
    }
}
