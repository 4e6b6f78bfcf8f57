/*
 * The width and height are read once from the builder and never change. buildUpon returns a fresh
 * builder that starts with them, so a caller can change one size and build a new format. -1 marks
 * a size that is not known.
 */
package player

/**
 * The format of a track; a size that is not known is -1.
 */
class TrackFormat(builder: Builder) {
    val width: Int = builder.width
    val height: Int = builder.height

    fun buildUpon(): Builder {
        val builder = Builder()
        builder.width = width
        builder.height = height
        return builder
    }

    class Builder {
        var width: Int = -1
        var height: Int = -1
    }
}
