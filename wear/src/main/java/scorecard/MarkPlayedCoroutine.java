/*
 * Coroutine body that asks the view model's repository to update the game identified by gameId
 * with a SetPlayedAction for one hole, which marks that hole played and sends the result. invoke
 * copies it onto the given completion and runs it at once. Because there is no suspension point,
 * the update request is issued before invoke returns.
 */
package scorecard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class MarkPlayedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int holeIndex;
    public final GameViewModel viewModel;

    public MarkPlayedCoroutine(GameViewModel gameViewModel, int holeIndex, Continuation continuation) {
        super(2, continuation);
        this.holeIndex = holeIndex;
        this.viewModel = gameViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MarkPlayedCoroutine(this.viewModel, this.holeIndex, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MarkPlayedCoroutine markPlayedCoroutine = (MarkPlayedCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        markPlayedCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, and then no update is requested.
        ResultKt.throwOnFailure(result);
        GameViewModel gameViewModel = this.viewModel;
        gameViewModel.wearDataRepository.updateGame(gameViewModel.gameId, new SetPlayedAction(gameViewModel, this.holeIndex));
        return Unit.INSTANCE;
    }
}
