/*
 * Hosts the Flutter UI and acts as the TikTok Open API event handler. onCreate builds the API
 * client and hands it the launching intent, with this activity as the callback target; only share
 * responses are logged.
 */
package com.ai.polyverse.mirror.aimirror003

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler
import com.bytedance.sdk.open.tiktok.common.model.BaseReq
import com.bytedance.sdk.open.tiktok.common.model.BaseResp
import com.bytedance.sdk.open.tiktok.share.Share

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity(), IApiEventHandler {

    var ttOpenApi: TikTokOpenApi? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client must exist before handleIntent runs, and it stays null until onCreate is
        // called.
        ttOpenApi = TikTokOpenApiFactory.create(this)
        ttOpenApi?.handleIntent(intent, this)
    }

    override fun onErrorIntent(intent: Intent?) {
    }

    override fun onReq(req: BaseReq?) {
        Log.d("tiktok::", "onReq");
    }

    override fun onResp(resp: BaseResp) {
        when (resp.type) {
            // Type 4 carries a share response
            4 -> {
                // The cast treats every type-4 response as a Share.Response, and any other type
                // leaves the when branch without logging.
                val response: Share.Response = resp as Share.Response
                Log.d("tiktok::", "${response.state}subError: ${response.subErrorCode} code：${response.errorCode} errorMessage：${response.errorMsg}")
            }
        }

    }
}
