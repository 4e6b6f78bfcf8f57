package callbacks

/**
 * Marks a callback object; its methods are those of the interfaces it is handed on as.
 */
interface ItemCallback
