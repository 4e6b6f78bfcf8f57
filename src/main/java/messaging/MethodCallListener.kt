/*
 * Handles a named method call and answers through the result it is given.
 */
package messaging

interface MethodCallListener {
    fun onMethodCall(call: MethodInvocation, result: MethodResult)
}
