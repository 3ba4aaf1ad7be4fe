/*
 * Pairs a result with the callback to run on cancellation, and gives the pair value equality over
 * both fields.
 */
package app.continuation

public class CompletedWithCancellation(
    @JvmField public val onCancellation: (Throwable) -> Unit,
    @JvmField public val result: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedWithCancellation) return false
        if (result != other.result) return false
        if (onCancellation != other.onCancellation) return false
        return true
    }

    /**
     * Uses the same two fields that equals compares, so equal instances get equal hashes; a null
     * result adds 0.
     */
    override fun hashCode(): Int = onCancellation.hashCode() + (result?.hashCode() ?: 0) * 31

    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
