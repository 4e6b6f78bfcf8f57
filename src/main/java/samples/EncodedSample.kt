package samples

/**
 * The encoded [data] of the items that start at [timeUs].
 */
class EncodedSample(val timeUs: Long, val data: ByteArray)
