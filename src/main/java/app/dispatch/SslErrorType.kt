/*
 * Seven constants with no fields or methods; what each one means comes from the code that maps it.
 */
package app.dispatch

/**
 * The channel's SSL error types, in the order that [MultiEventHandler.onMessage] maps to the
 * platform's android.net.http.SslError codes 4, 1, 2, 5, 0 and 3; the last has no platform code.
 */
enum class SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN,
}
