/*
 * Receives each incoming message, which may be null, with the reply that answers it.
 */
package messaging

/**
 * Handles a message that arrives over a channel and answers it through [MessageReply].
 */
interface MessageListener {
    fun onMessage(msg: Any?, reply: MessageReply)
}
