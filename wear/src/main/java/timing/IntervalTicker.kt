/*
 * A cold flow: each collector gets its own loop, which emits the current Date at once and then
 * every intervalMillis until its collection is cancelled.
 */
package timing

import android.content.Context
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The time now, again every [intervalMillis] while collected.
 */
class IntervalTicker(context: Context, private val intervalMillis: Long) : Flow<Date> {
    override suspend fun collect(collector: FlowCollector<Date>) {
        while (true) {
            collector.emit(Date())
            delay(intervalMillis)
        }
    }
}
