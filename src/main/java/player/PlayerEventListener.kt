/*
 * Listener with one method for each kind of change, so media metadata and device details arrive
 * separately.
 */
package player

/**
 * Told of the player's changes; the player's caller hands it in.
 */
interface PlayerEventListener {
    fun onMediaMetadataChanged(mediaMetadata: MediaDetails)

    fun onDeviceInfoChanged(deviceInfo: DeviceDetails)
}
