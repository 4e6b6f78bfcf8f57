package player

/**
 * What the playback device is.
 */
class DeviceDetails
