package app.core.main.extensions

import java.util.Locale
import text.InitialsRegexes

/** Up to three initials of the name's words, in capitals, as a player's badge shows them. */
fun String.initialsOfName(): String =
    replace(InitialsRegexes.initialsFilterRegex.value, " ")
        .replace(InitialsRegexes.initialsSpacingRegex.value, " ")
        .trim()
        .split(InitialsRegexes.initialsSplitRegex.value, limit = 3)
        .mapNotNull { it.getOrNull(0) }
        .joinToString("")
        .uppercase(Locale.getDefault())
