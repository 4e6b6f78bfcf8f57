package player

/**
 * The metadata of the media that plays.
 */
class MediaDetails
