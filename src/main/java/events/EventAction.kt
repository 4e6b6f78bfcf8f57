/*
 * Single-method action that runs with one non-null argument and returns nothing.
 */
package events

interface EventAction {
    fun invoke(p: Any)
}
