/*
 * Handles text that a page posts. @Throws places JSONException in the Java signature, so Java
 * callers must catch it or declare it, as the tests do.
 */
package webmessage

import android.net.Uri
import android.webkit.WebView
import org.json.JSONException

/**
 * Receives the messages that a page posts to the app.
 */
interface WebMessageHandler {
    @Throws(JSONException::class)
    fun onPostMessage(
        view: WebView,
        message: WebMessagePayload,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: ReplyProxy
    )
}
