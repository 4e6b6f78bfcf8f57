package samples

/**
 * Items that start at [timeUs] and last [durationUs].
 */
class TimedPayload(val timeUs: Long, val durationUs: Long, val items: List<String>)
