@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sync

import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import settings.Settings
import settings.SettingsKeys

/**
 * Collector whose behaviour is chosen by [kind]:
 * 0 passes on only values equal to the [Action] in [extra],
 * 1 records a failure of [delegate] in the [Ref.ObjectRef] in [extra] and rethrows it,
 * 2 stores the first value matching the predicate in [delegate] and aborts the flow,
 * 3 emits [SharingCommand.START] once, when the count first rises above zero,
 * any other kind maps [Preferences] to [Settings].
 */
class MappingCollector(
    private val kind: Int,
    private val delegate: Any?,
    private val extra: Any?
) : FlowCollector<Any?> {

    constructor(started: Ref.BooleanRef, delegate: FlowCollector<*>) : this(3, delegate, started)

    /**
     * START goes out only for the first positive count. Later counts emit nothing, including a
     * rise after dropping to zero.
     */
    suspend fun emitStartIfActive(count: Int) {
        if (count > 0) {
            val started = extra as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // A value that is not an Action fails the cast here.
            0 -> if (value as Action == extra as Action) {
                (delegate as FlowCollector<Any?>).emit(value)
            }
            // The failure is recorded, then rethrown so collection still stops. The ref lets its
            // holder see that the failure came from downstream.
            1 -> try {
                (delegate as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (extra as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
            2 -> if ((delegate as suspend (Any?) -> Boolean).invoke(value)) {
                (extra as Ref.ObjectRef<Any?>).element = value
                // Aborting ends collection after the first match. The exception names this
                // collector as its owner.
                throw AbortFlowException(this)
            }
            3 -> emitStartIfActive((value as Number).toInt())
            else -> {
                val preferences = value as Preferences
                (delegate as FlowCollector<Any?>).emit(Settings(preferences[SettingsKeys.VALUE]))
            }
        }
    }
}
