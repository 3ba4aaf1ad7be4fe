package Y1

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that skips the first [f] values, counting them in [e], and passes the rest on to [g]
 */
class x_2(
  @JvmField val e: Ref.IntRef,
  @JvmField val f: Int,
  @JvmField val g: FlowCollector<Any?>,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // The counter lives in a shared IntRef, so skipping continues across emits; once f values are
    // counted, every later value passes.
    if (e.element < f) {
      e.element++
      return
    }
    g.emit(value)
  }
}
