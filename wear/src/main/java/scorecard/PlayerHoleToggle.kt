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

    /**
     * Each branch flips one flag for target's hole. The second argument is never read.
     */
    override fun invoke(p1: PlayerHoleResults, p2: PlayerExtraToggle): PlayerHoleResults {
        val holeIndex = target.holeIndex
        when (kind) {
            // Setting a bullseye also sets circle hit. Clearing it leaves circle hit as it is.
            0 -> {
                val bullseye = !p1.isBullseye(holeIndex)
                val intermediate = p1.setBullseye(holeIndex, bullseye)
                return if (bullseye) intermediate.setCircleHit(holeIndex, true) else intermediate
            }
            // Inside and outside putt exclude each other, so setting one clears the other.
            1 -> {
                val bullseye = !p1.isInsidePutt(holeIndex)
                val intermediate = p1.setInsidePutt(holeIndex, bullseye)
                return if (bullseye) intermediate.setOutsidePutt(holeIndex, false) else intermediate
            }
            2 -> {
                val bullseye = !p1.isOutsidePutt(holeIndex)
                val intermediate = p1.setOutsidePutt(holeIndex, bullseye)
                return if (bullseye) intermediate.setInsidePutt(holeIndex, false) else intermediate
            }
            // Out of bounds is stored as a number: any nonzero value resets to 0, and 0 becomes 1.
            3 -> {
                val hit = p1.getOutOfBounds(holeIndex) != 0
                val code = if (hit) 0 else 1
                return p1.setOutOfBounds(holeIndex, code)
            }
            else -> {
                val hit = !p1.isCircleHit(holeIndex)
                return p1.setCircleHit(holeIndex, hit)
            }
        }
    }
}
