package app.profile

import messaging.MessageReply

/**
 * The reply handed to a channel's message handler.
 */
interface ReplySender : MessageReply
