package metrics

/**
 * When a playback event happened.
 */
class PlaybackEventTime
