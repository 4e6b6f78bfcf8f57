package app.dispatch

/**
 * The channel API of WebStorage.
 */
class WebStorageApi(val registrar: ReplyContext)
