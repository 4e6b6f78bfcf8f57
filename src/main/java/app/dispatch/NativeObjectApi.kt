package app.dispatch

/**
 * The channel API of [NativeObject].
 */
class NativeObjectApi(val registrar: ReplyContext)
