/*
 * Builds the JSON text of an event with keys event_type and session_id, for example
 * {"event_type":"start","session_id":"s1"}.
 */
package sessions

import org.json.JSONObject

object SessionEvents {

    object SESSION_EVENT_ENCODER {
        /**
         * The event as JSON text.
         */
        fun encode(event: SessionEvent): String =
            JSONObject().put("event_type", event.eventType).put("session_id", event.sessionId).toString()
    }
}
