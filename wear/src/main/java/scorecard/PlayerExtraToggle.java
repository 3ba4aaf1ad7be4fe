/*
 * Immutable pair of player and hole indices with value equality, so equal pairs work as map keys
 * and as the payload ActionRunner hands to its callback.
 */
package scorecard;

public final class PlayerExtraToggle {
    public final int playerIndex;
    public final int holeIndex;

    public PlayerExtraToggle(int playerIndex, int holeIndex) {
        this.playerIndex = playerIndex;
        this.holeIndex = holeIndex;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerExtraToggle)) {
            return false;
        }
        PlayerExtraToggle playerExtraToggle = (PlayerExtraToggle) obj;
        return this.playerIndex == playerExtraToggle.playerIndex && this.holeIndex == playerExtraToggle.holeIndex;
    }

    public final int hashCode() {
        // Hashes as 31 * playerIndex + holeIndex; for example, player 2 and hole 5 give 67,
        // matching equals, which compares both indices.
        return Integer.hashCode(this.holeIndex) + (Integer.hashCode(this.playerIndex) * 31);
    }

    public final String toString() {
        return "PlayerExtraToggle(playerIndex=" + this.playerIndex + ", holeIndex=" + this.holeIndex + ")";
    }
}
