/*
 * The media metadata is reached through info and is not held on the snapshot itself.
 */
package player

/**
 * The player's state at one moment.
 */
class PlayerSnapshot(val info: Info) {

    class Info(val mediaMetadata: MediaDetails)
}
