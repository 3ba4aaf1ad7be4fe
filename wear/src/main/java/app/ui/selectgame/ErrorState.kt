/*
 * Wraps a load failure as a GameLoadState. Equality and hash depend only on reason, so results
 * follow the throwable's own equals and hashCode.
 */
package app.ui.selectgame

class ErrorState(val reason: Throwable) : GameLoadState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false

        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "Error(reason=$reason)"
    }
}
