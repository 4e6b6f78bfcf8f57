package messaging

/**
 * A method call that arrives over a channel.
 */
class MethodInvocation(val method: String)
