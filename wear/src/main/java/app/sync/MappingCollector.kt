@file:Suppress("UNCHECKED_CAST")

package app.sync

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector whose behaviour is chosen by [kind]:
 * 0 passes on only values equal to the [Action] in [extra].
 */
class MappingCollector(
    private val kind: Int,
    private val delegate: Any?,
    private val extra: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // The waiting state starts as null, which never matches.
            0 -> if (value as Action? == extra as Action) {
                (delegate as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
