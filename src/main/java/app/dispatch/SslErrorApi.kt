package app.dispatch

/**
 * The channel API of SslError.
 */
class SslErrorApi
