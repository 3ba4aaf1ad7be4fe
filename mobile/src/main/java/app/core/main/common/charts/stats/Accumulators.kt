package app.core.main.common.charts.stats

/** Counts values and keeps their lowest, highest and sum: a score's best is its lowest. */
class StatsAccumulator<T> where T : Number, T : Comparable<T> {
    private var sum = 0.0
    private var count = 0

    var best: T? = null
        private set

    var worst: T? = null
        private set

    fun accumulate(value: T) {
        sum += value.toDouble()
        count++
        if (best.let { it == null || value < it }) best = value
        if (worst.let { it == null || value > it }) worst = value
    }

    fun add(value: T) = accumulate(value)

    fun count() = count

    /** The mean, 0 while empty. */
    fun average(): Double = if (count > 0) sum / count else 0.0
}

/** The span of the values seen: their lowest and highest. */
class RangeAccumulator<T> where T : Number, T : Comparable<T> {
    var min: T? = null
        private set

    var max: T? = null
        private set

    fun accumulate(value: T) {
        if (min.let { it == null || value < it }) min = value
        if (max.let { it == null || value > it }) max = value
    }
}
