/*
 * Plain mutable state: both frame counts start at zero and the nullable fields start empty.
 * Callers update the fields in place, and nothing here resets them.
 */
package metrics

import player.ValueBox

/**
 * Collects the metrics of one playback.
 */
class PlaybackMetricsListener {
    /** The data type of the load that failed last; null before any failure. */
    var ioErrorType: Int? = null
    var droppedFrames: Int = 0
    var playedFrames: Int = 0
    /** The video format that waits to be reported. */
    var pendingVideoFormat: ValueBox? = null
}
