package se.galriria.discgolf.domain.model

fun Course.calcPar(playedHoles: PlayedHoles): Int {
    return playedHoles.playedIndexes.sumOf { holeIndex ->
        getPar(holeIndex)
    }
}

fun Course.calcPar(): Int {
    return holes.calcPar()
}

fun Course.getPar(index: Int): Int {
    return holes[index].par
}

fun Course.calcDistance(): Float {
    return holes.calcDistance()
}

fun Course.getHoleRange(): IntRange {
    // One-based numbers, so holeCount 18 gives 1..18, while getPar takes zero-based indexes.
    return IntRange(1, holeCount)
}

fun Course.hasFullMap(): Boolean {
    // True for a course with no holes.
    return holes.all { hole ->
        hole.start.isSet() && hole.end.isSet()
    }
}

fun Course.hasMap(): Boolean {
    return holes.any { it.start.isSet() || it.end.isSet() }
}

fun Course.hasLocation(): Boolean = location.isSet()

// Prefers the first hole start that is set, then the first hole end that is set.
fun Course.calculateLocation(): GpsLocation {
    return holes.firstOrNull { it.start.isSet() }?.start
        ?: holes.firstOrNull { it.end.isSet() }?.end
        ?: GpsLocation.UNDEFINED_LOCATION
}

fun Course.getOrCalculateLocation(): GpsLocation {
    return location.sanitized() ?: calculateLocation()
}

fun Course.distFrom(location: GpsLocation): Float {
    // Float.MAX_VALUE when there are no holes, so such a course compares as farthest.
    return holes.map { it.distFrom(location) }.minOrNull() ?: Float.MAX_VALUE
}
