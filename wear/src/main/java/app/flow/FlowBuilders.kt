package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowBuilders {
    /** The flow's current value: the first it gives. */
    suspend fun <T> collect(flow: Flow<T>): T = flow.first()
}
