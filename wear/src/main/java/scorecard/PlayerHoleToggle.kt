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
                val bullseye = !isBullseye(p1, holeIndex)
                val intermediate = setBullseye(p1, holeIndex, bullseye)
                return if (bullseye) setCircleHit(intermediate, holeIndex, true) else intermediate
            }
            // Inside and outside putt exclude each other, so setting one clears the other.
            1 -> {
                val bullseye = !isInsidePutt(p1, holeIndex)
                val intermediate = setInsidePutt(p1, holeIndex, bullseye)
                return if (bullseye) setOutsidePutt(intermediate, holeIndex, false) else intermediate
            }
            2 -> {
                val bullseye = !isOutsidePutt(p1, holeIndex)
                val intermediate = setOutsidePutt(p1, holeIndex, bullseye)
                return if (bullseye) setInsidePutt(intermediate, holeIndex, false) else intermediate
            }
            // Out of bounds is stored as a number: any nonzero value resets to 0, and 0 becomes 1.
            3 -> {
                val hit = getOutOfBounds(p1, holeIndex) != 0
                val code = if (hit) 0 else 1
                return setOutOfBounds(p1, holeIndex, code)
            }
            else -> {
                val hit = !isCircleHit(p1, holeIndex)
                return setCircleHit(p1, holeIndex, hit)
            }
        }
    }
}
