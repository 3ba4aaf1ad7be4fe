/*
 * Returns one fixed value for each integer selector, so a single class can stand in for many
 * zero-argument lambdas. The values include domain defaults, a composition-local read,
 * text-cleaning regexes, k2 members, distance settings and a Swedish-locale number format. Any
 * selector outside 0..21 falls through to CountryAndState(0, 0).
 */
package app.dispatch

import app.compose.local.CompositionLocals
import app.units.DistanceSettings
import app.units.DistanceUnit
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import se.galriria.discgolf.domain.location.CountryAndState
import se.galriria.discgolf.domain.model.AccountData
import se.galriria.discgolf.domain.model.CourseGroup
import se.galriria.discgolf.domain.model.Disc
import se.galriria.discgolf.domain.model.ThrowingLocations
import se.galriria.discgolf.domain.model.player.PlayerFilters
import se.galriria.discgolf.domain.model.player.createDefaultPlayer

/**
 * Zero-argument functions that share one class; [selector] picks the value that is returned.
 */
class ConstantProvider(val selector: Int) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> AccountData.empty()
        1 -> CourseGroup.createDefault()
        2 -> Disc.createNone()
        3 -> ThrowingLocations.createEmpty()
        4 -> PlayerFilters.createDefaultFilters()
        5 -> createDefaultPlayer()
        6 -> {
            // The composition local is only referenced and its value is discarded, so this branch
            // always yields false.
            CompositionLocals.LocalUseBackground
            false
        }
        7 -> Unit
        // Matches a trailing separator with one or two zeros, for example ".00" in "12.00" or ",0"
        // in "3,0".
        8 -> Regex("""[,.]00?$""")
        // Captures the separator and a nonzero digit before a final zero, so "1.50" with
        // replacement "$1" becomes "1.5".
        9 -> Regex("""([,.][1-9])0$""")
        10 -> Regex("[@\u00a3\${}!()\"#\u00a4%&/=?|^+-.,;:]+")
        // Finds runs of two or more whitespace characters.
        11 -> Regex("""\s\s+""")
        12 -> Regex("""\s+""")
        13 -> k2.C_2.b
        14 -> k2.v_2.b
        15 -> k2.s_2.b
        16 -> k2.z_2.b
        17 -> k2.g_2.b
        18 -> k2.v_2.a_3
        19 -> DistanceUnit.METER
        20 -> DistanceSettings(DistanceSettings.defaultUnit.value)
        // The pattern allows no fraction digits and groups by three, so 1234567 prints as "1 234
        // 567" using the locale's grouping separator.
        21 -> (NumberFormat.getNumberInstance(Locale("sv", "SE")) as DecimalFormat)
            .apply { applyPattern("###,##0") }
        else -> CountryAndState(0, 0)
    }
}
