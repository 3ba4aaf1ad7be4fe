/*
 * Holds a completed result together with an optional cancel handler, cancellation callback,
 * idempotentResume value and cancellation cause.
 */
package app.continuation

public data class CompletedContinuation(
    @JvmField public val result: Any?,
    @JvmField public val cancelHandler: CancellationHandler? = null,
    @JvmField public val onCancellation: ((Throwable) -> Unit)? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
)
