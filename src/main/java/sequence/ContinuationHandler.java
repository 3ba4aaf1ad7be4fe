/*
 * Declares one abstract hook that receives a Kotlin continuation together with a value.
 */
package sequence;

import kotlin.coroutines.Continuation;

public abstract class ContinuationHandler {
    public abstract void handle(Continuation continuation, Object value);
}
