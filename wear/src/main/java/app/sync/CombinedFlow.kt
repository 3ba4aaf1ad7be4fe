@file:Suppress("UNCHECKED_CAST")

package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow whose behaviour is chosen by [kind]:
 * 0 filters [source] by the [Action] in [extra].
 */
class CombinedFlow(
    private val kind: Int,
    private val source: Any?,
    private val extra: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(MappingCollector(0, collector, extra as Action))
        }
    }
}
