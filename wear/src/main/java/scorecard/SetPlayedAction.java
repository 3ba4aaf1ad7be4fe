/*
 * Game transformer that marks one hole played with GameKt.setPlayed, sends the new game through
 * the view model and then returns it, so the send happens before the caller receives the result.
 */
package scorecard;

import se.galriria.discgolf.domain.model.Game;
import se.galriria.discgolf.domain.model.GameKt;

import kotlin.jvm.functions.Function1;

public final class SetPlayedAction implements Function1 {
    public final int holeIndex;
    public final GameViewModel viewModel;

    public SetPlayedAction(GameViewModel gameViewModel, int holeIndex) {
        this.holeIndex = holeIndex;
        this.viewModel = gameViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Game game = (Game) value;
        Game played = GameKt.setPlayed(game, this.holeIndex);
        this.viewModel.sendGame(played);
        return played;
    }
}
