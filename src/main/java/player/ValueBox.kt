package player

/**
 * A value with its label.
 */
class ValueBox(val content: Any, val flag: Boolean, val label: Any?, val number: Int)
