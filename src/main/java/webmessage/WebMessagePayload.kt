package webmessage

/**
 * A message that a page posted; [data] is its text.
 */
class WebMessagePayload(val data: String?)
