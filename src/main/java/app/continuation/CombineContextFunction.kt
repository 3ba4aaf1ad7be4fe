package app.continuation

import kotlin.coroutines.CoroutineContext

/** Folds an element into the accumulated context. */
internal val combineContext: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
    { acc, element -> acc + element }

/** Passes the accumulated flag through unchanged, whatever the element is. */
internal val keepFlag: (Boolean, CoroutineContext.Element) -> Boolean =
    { result, _ -> result }
