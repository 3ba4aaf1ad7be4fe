package app.continuation

import kotlin.coroutines.CoroutineContext

/**
 * Context key built on [baseKey] that recognizes its elements through [safeCast].
 * A key built on another [SafeCastKey] shares that key's top key.
 */
public class SafeCastKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    @JvmField public val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * Chained keys resolve to the first base that is not a SafeCastKey.
     */
    @JvmField
    public val topKey: CoroutineContext.Key<*> =
        if (baseKey is SafeCastKey<*, *>) baseKey.topKey else baseKey
}
