/*
 * Immutable pair of plain int width and height, with no range checks.
 */
package video

class VideoDimensions(val width: Int, val height: Int)
