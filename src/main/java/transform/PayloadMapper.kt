/*
 * Single-method mapping from one value to another, and by its type the result is never null.
 */
package transform

interface PayloadMapper {
    fun apply(t: Any): Any
}
