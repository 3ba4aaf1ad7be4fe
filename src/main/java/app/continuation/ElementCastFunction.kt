package app.continuation

import kotlin.coroutines.CoroutineContext

/** Returns the element as a [KeyedElement], or null when it is another kind of element. */
internal val castToKeyedElement: (CoroutineContext.Element) -> KeyedElement? =
    { element -> element as? KeyedElement }
