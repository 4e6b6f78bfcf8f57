package app.dispatch

/**
 * An error sent back over a channel as code, message and details.
 */
class ChannelError(
    val code: String,
    val errorMessage: String?,
    val details: Any?,
) : Throwable(errorMessage)
