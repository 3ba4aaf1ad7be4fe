package scorecard

// Content type lookup for lazy list items: reads the item at the index and reports no content type.
class ListItemGetter(
    private val items: List<*>,
    private val kind: Int
) : (Int) -> Any? {
    /**
     * An index outside the list throws here before null is returned.
     */
    override fun invoke(it: Int): Any? {
        return when (kind) {
            0 -> {
                items[it]
                null
            }
            else -> {
                items[it]
                null
            }
        }
    }
}
