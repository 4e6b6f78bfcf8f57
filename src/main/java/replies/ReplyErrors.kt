/*
 * Logs each failed reply as one error line. reportChannelError wraps its parts in a ChannelError
 * and passes it to reportError, which prints the class name, code, message and details.
 */
package replies

import android.util.Log
import app.dispatch.ChannelError

/**
 * Reports a failed new-instance reply of a channel API class.
 */
object ReplyErrors {
    /**
     * Failure lines carry this tag, and the replies test reads them by it.
     */
    private const val TAG = "ReplyErrors"

    fun reportError(error: ChannelError, className: String, binaryMessenger: Any) {
        Log.e(TAG, "$className.pigeon_newInstance failed: ${error.code}: ${error.errorMessage} (${error.details})")
    }

    fun reportChannelError(code: String, message: String, details: Any?, className: String, binaryMessenger: Any) {
        reportError(ChannelError(code, message, details), className, binaryMessenger)
    }
}
