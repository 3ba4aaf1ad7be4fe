package points

/**
 * Modified Stableford points for these strokes on a hole of the given par: 8 for three or more
 * under par, 5 for two under, 2 for one under, 0 for par, -1 for one over and -3 for worse.
 */
fun Int.modifiedStablefordPoints(par: Int): Int = when (this - par) {
    in Int.MIN_VALUE..-3 -> 8
    -2 -> 5
    -1 -> 2
    0 -> 0
    1 -> -1
    else -> -3
}
