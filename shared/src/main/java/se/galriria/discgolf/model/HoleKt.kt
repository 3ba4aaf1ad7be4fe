/*
 * Derives values from a Hole or a list of holes. recalcDistance writes the hole's distance, which
 * calcDistance later sums, with 0 meaning unknown.
 */
@file:JvmName("HoleKt")

package se.galriria.discgolf.model

/**
 * Hole numbers start at 1, so number 1 gives index 0.
 */
val Hole.index: Int
    get() = number - 1

fun List<Hole>.calcPar(): Int {
    var par = 0
    forEach { par += it.par }
    return par
}

fun List<Hole>.calcDistance(): Float {
    // The total is unknown if any hole lacks a distance
    if (any { it.distance == 0F }) {
        return 0F
    }

    // Summed as a Double and narrowed once, so holes of 120.5 and 80.25 give 200.75; an empty list
    // gives 0.
    var distance = 0.0
    forEach { distance += it.distance }
    return distance.toFloat()
}

val Hole.isMapped: Boolean
    get() = start.isSet() && end.isSet()

/** The function form of isMapped, as some screens call it. */
@JvmName("isMappedCall")
fun Hole.isMapped() = isMapped

/**
 * Unlike copy(), start and end default to fresh GpsLocation copies rather than the same instances.
 */
fun Hole.deepCopy(
    id: Long = this.id,
    number: Int = this.number,
    par: Int = this.par,
    name: String? = this.name,
    info: String? = this.info,
    info2: String? = this.info2,
    start: GpsLocation = this.start.copy(),
    end: GpsLocation = this.end.copy(),
    distance: Float = this.distance
) = Hole(id, number, par, name, info, info2, start, end, distance)

fun Hole.recalcDistance() {
    // An unmapped hole gets 0, which makes calcDistance return 0 for any list that contains it.
    distance = if (isMapped) {
        distFrom(start, end)
    } else 0F
}
