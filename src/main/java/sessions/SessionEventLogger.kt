package sessions

/**
 * Logs session events.
 */
class SessionEventLogger
