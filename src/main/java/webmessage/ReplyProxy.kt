package webmessage

/**
 * Answers the page that posted a [WebMessagePayload].
 */
interface ReplyProxy
