/*
 * Result callback whose only answer is that the method is not implemented.
 */
package messaging

/**
 * Answers a [MethodInvocation].
 */
interface MethodResult {
    fun notImplemented()
}
