@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl
import kotlinx.coroutines.flow.internal.combineInternal
import settings.SettingsRepository

/**
 * Flow whose behaviour is chosen by [kind]:
 * 0 filters [source] by the [Action] in [extra],
 * 1 hands an upstream failure of [source] to the handler in [extra],
 * 2 and 3 combine the flows in [source] with the transform in [extra],
 * any other kind maps the preferences of [source] to settings.
 */
class CombinedFlow(
    private val kind: Int,
    private val source: Any?,
    private val extra: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<Any?>).collect(MappingCollector(0, collector, extra as Action))
            1 -> {
                // catchImpl returns an upstream failure, or null on normal completion. The handler
                // runs with the collector as receiver, so it can emit fallback values.
                val failure = (source as Flow<Any?>).catchImpl(collector)
                if (failure != null) {
                    (extra as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, failure)
                }
            }
            2 -> {
                // Nothing is emitted until every flow has produced a value. After that, each new
                // value reruns the transform with the latest of all three.
                val transform = extra as suspend (Any?, Any?, Any?) -> Any?
                collector.combineInternal(source as Array<out Flow<Any?>>, { null }) {
                    emit(transform(it[0], it[1], it[2]))
                }
            }
            3 -> {
                val transform = extra as suspend (Any?, Any?, Any?, Any?) -> Any?
                collector.combineInternal(source as Array<out Flow<Any?>>, { null }) {
                    emit(transform(it[0], it[1], it[2], it[3]))
                }
            }
            else -> (source as Flow<Any?>).collect(MappingCollector(4, collector, extra as SettingsRepository))
        }
    }
}
