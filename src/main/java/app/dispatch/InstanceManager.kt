/*
 * Stores objects in the caller's own map by Long identifier and refuses a taken identifier, so the
 * caller sees every accepted insertion in that map.
 */
package app.dispatch

/**
 * Keeps each instance under its identifier in [instances].
 */
class InstanceManager(private val instances: MutableMap<Long, Any>) {

    /**
     * Throws IllegalArgumentException when the identifier is already taken.
     */
    fun addInstance(instance: Any, identifier: Long) {
        // A repeated identifier throws before anything is written, so the object already stored
        // under it stays in place.
        require(!instances.containsKey(identifier)) { "Identifier $identifier is already in use." }
        instances[identifier] = instance
    }
}
