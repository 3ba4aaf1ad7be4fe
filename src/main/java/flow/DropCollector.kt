package flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that skips the first [count] values, counting them in [skipped], and passes the rest on to [downstream]
 */
class DropCollector(
  @JvmField val skipped: Ref.IntRef,
  @JvmField val count: Int,
  @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // The counter lives in a shared IntRef, so skipping continues across emits; once count values are
    // counted, every later value passes.
    if (skipped.element < count) {
      skipped.element++
      return
    }
    downstream.emit(value)
  }
}
