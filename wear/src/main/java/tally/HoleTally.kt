package tally

/**
 * Match play after a hole: the holes each of the two players has won so far.
 */
class HoleTally {
    var firstWins = 0
    var secondWins = 0
}
