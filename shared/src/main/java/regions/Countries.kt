package regions

/**
 * The countries a course can be in, filled once at start from the app's arrays. A country's id is
 * its position in the list plus one.
 */
object Countries {
    data class Country(val code: String, val name: String)

    private val list = mutableListOf<Country>()

    fun getList(): MutableList<Country> = list

    operator fun get(index: Int): Country = list[index]
}
