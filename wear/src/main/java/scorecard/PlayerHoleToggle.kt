/*
 * Function object that flips one flag in a player's hole results and returns the updated results,
 * at the hole index of the target given at construction. The kind picks the flag: 0 is bullseye, 1
 * is inside putt, 2 is outside putt, 3 is out of bounds, and any other value is circle hit. Some
 * flips keep related flags consistent, as noted in each branch.
 */
package scorecard

import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.getOutOfBounds
import se.galriria.discgolf.domain.model.isBullseye
import se.galriria.discgolf.domain.model.isCircleHit
import se.galriria.discgolf.domain.model.isInsidePutt
import se.galriria.discgolf.domain.model.isOutsidePutt
import se.galriria.discgolf.domain.model.setBullseye
import se.galriria.discgolf.domain.model.setCircleHit
import se.galriria.discgolf.domain.model.setInsidePutt
import se.galriria.discgolf.domain.model.setOutOfBounds
import se.galriria.discgolf.domain.model.setOutsidePutt

// kind selects which flag of the player's hole result is toggled
class PlayerHoleToggle(target: PlayerExtraToggle, val kind: Int) :
    (PlayerHoleResults, PlayerExtraToggle) -> PlayerHoleResults {

    private val target: PlayerExtraToggle = target

    override fun invoke(results: PlayerHoleResults, toggle: PlayerExtraToggle): PlayerHoleResults {
        val holeIndex = target.holeIndex
        when (kind) {
            0 -> {
                val bullseye = !results.isBullseye(holeIndex)
                val intermediate = results.setBullseye(holeIndex, bullseye)
                // Turning bullseye on also turns circle hit on. Turning bullseye off leaves circle
                // hit as it was.
                return if (bullseye) intermediate.setCircleHit(holeIndex, true) else intermediate
            }
            1 -> {
                val insidePutt = !results.isInsidePutt(holeIndex)
                val intermediate = results.setInsidePutt(holeIndex, insidePutt)
                // Inside and outside putt exclude each other, so turning this one on clears the
                // outside putt. Turning it off changes nothing else.
                return if (insidePutt) intermediate.setOutsidePutt(holeIndex, false) else intermediate
            }
            2 -> {
                val outsidePutt = !results.isOutsidePutt(holeIndex)
                val intermediate = results.setOutsidePutt(holeIndex, outsidePutt)
                // This mirrors the inside putt branch: turning outside putt on clears the inside
                // putt.
                return if (outsidePutt) intermediate.setInsidePutt(holeIndex, false) else intermediate
            }
            3 -> {
                // Out of bounds is stored as a number, and any nonzero value counts as set. A
                // stored 2 therefore toggles to 0, and a stored 0 toggles to 1.
                val hit = results.getOutOfBounds(holeIndex) != 0
                val code = if (hit) 0 else 1
                return results.setOutOfBounds(holeIndex, code)
            }
            else -> {
                // Any kind outside 0 to 3, negatives included, lands here and flips only circle
                // hit.
                val hit = !results.isCircleHit(holeIndex)
                return results.setCircleHit(holeIndex, hit)
            }
        }
    }
}
