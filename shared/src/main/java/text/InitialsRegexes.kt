package text

/**
 * The patterns Player.initials takes a name apart with: anything but letters and digits becomes a
 * space, runs of spaces become one, and the words are split at the spaces.
 */
object InitialsRegexes {
    val initialsFilterRegex = lazy { Regex("[^\\p{L}\\p{N}]") }
    val initialsSpacingRegex = lazy { Regex("\\s{2,}") }
    val initialsSplitRegex = lazy { Regex(" ") }
}
