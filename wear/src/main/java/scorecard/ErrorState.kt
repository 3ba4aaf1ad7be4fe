/*
 * Scorecard state that holds a failure; its string form shows only the error.
 */
package scorecard

data class ErrorState(val error: Throwable) : ScorecardState() {

    override fun toString(): String = "Error(error=$error)"
}
