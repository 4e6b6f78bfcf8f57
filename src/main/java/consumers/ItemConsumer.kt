/*
 * Single-method callback that takes one non-null value of any type and returns nothing.
 */
package consumers

interface ItemConsumer {
    fun accept(e: Any)
}
