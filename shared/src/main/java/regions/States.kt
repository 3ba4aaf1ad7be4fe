package regions

/**
 * The states of the one country whose courses keep a state, filled once at start from the app's
 * arrays. A state's id is its position in the list plus one.
 */
object States {
    data class State(val code: String, val name: String)

    private val list = mutableListOf<State>()

    fun getList(): MutableList<State> = list

    operator fun get(index: Int): State = list[index]
}
