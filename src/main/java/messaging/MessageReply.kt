/*
 * Single callback that takes one answer, and that answer may be null.
 */
package messaging

/**
 * Receives the answer to a message sent over a channel.
 */
interface MessageReply {
    fun reply(reply: Any?)
}
