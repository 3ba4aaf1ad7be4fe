/*
 * Adapts Compose state to the Wear PageIndicatorState interface, reading the selected page from a
 * MutableIntState and the position from a State holding a number.
 */
package scorecard;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import androidx.wear.compose.material.PageIndicatorState;

import se.galriria.discgolf.domain.model.Game;

public final class PagerIndicatorState implements PageIndicatorState {
    public final State offsetState;
    public final MutableIntState selectedPageState;
    public final Game game;

    public PagerIndicatorState(State state, MutableIntState mutableIntState, Game game) {
        this.offsetState = state;
        this.selectedPageState = mutableIntState;
        this.game = game;
    }

    @Override
    public final int getPageCount() {
        Game game = this.game;
        int holeCount = game.getCourse().getHoleCount();
        // One page per hole plus 3 extra pages, or 2 extra pages once the game is locked; 18 holes
        // give 21 or 20 pages.
        return (game.isLocked() ? 2 : 3) + holeCount;
    }

    @Override
    public final float getPageOffset() {
        // For example, position 4.25 with selected page 4 gives 0.25; the State value must be a
        // Number or the cast fails.
        return ((Number) this.offsetState.getValue()).floatValue() - this.selectedPageState.getIntValue();
    }

    @Override
    public final int getSelectedPage() {
        return this.selectedPageState.getIntValue();
    }
}
