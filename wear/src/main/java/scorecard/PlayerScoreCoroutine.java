/*
 * Coroutine body that asks the view model's wearDataRepository to update the game identified by
 * gameId with a ScoreChange for one player and hole. It passes 0 as the last ScoreChange argument,
 * where HoleScoreCoroutine passes 1. invoke creates a copy bound to the given completion and runs
 * it at once. Because the body has no suspension point, the update request is issued before invoke
 * returns.
 */
package scorecard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class PlayerScoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;
    public final int playerIndex;
    public final int holeIndex;

    public PlayerScoreCoroutine(GameViewModel gameViewModel, int playerIndex, int holeIndex, Continuation continuation) {
        super(2, continuation);
        this.viewModel = gameViewModel;
        this.playerIndex = playerIndex;
        this.holeIndex = holeIndex;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlayerScoreCoroutine(this.viewModel, this.playerIndex, this.holeIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlayerScoreCoroutine playerScoreCoroutine = (PlayerScoreCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        playerScoreCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the ScoreChange is built.
        ResultKt.throwOnFailure(result);
        GameViewModel gameViewModel = this.viewModel;
        gameViewModel.wearDataRepository.updateGame(gameViewModel.gameId, new ScoreChange(gameViewModel, this.playerIndex, this.holeIndex, 0));
        return Unit.INSTANCE;
    }
}
