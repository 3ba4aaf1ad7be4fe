package se.galriria.discgolf.common.map

/**
 * The maps' zoom levels: Default shows a town and the courses around it.
 */
enum class ZoomLevels(val zoom: Float) {
    Default(11f)
}
