package sessions

/**
 * An event of the app session [sessionId].
 */
class SessionEvent(val eventType: String, val sessionId: String)
