/*
 * Coroutine body that asks the view model's wearDataRepository to update the game identified by
 * gameId with a HoleResultUpdater. That updater is built from the view model, the player and hole
 * pair in toggle, and the two-argument handler. invoke creates a copy bound to the given
 * completion and runs it straight away, and with no suspension point the request is made before
 * invoke returns.
 */
package scorecard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class HoleUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewModel viewModel;
    public final PlayerExtraToggle toggle;
    public final Function2 handler;

    public HoleUpdateCoroutine(GameViewModel gameViewModel, PlayerExtraToggle playerExtraToggle, Function2 handler, Continuation continuation) {
        super(2, continuation);
        this.viewModel = gameViewModel;
        this.toggle = playerExtraToggle;
        // handler is not called here; it is only forwarded into the HoleResultUpdater.
        this.handler = handler;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HoleUpdateCoroutine(this.viewModel, this.toggle, this.handler, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        HoleUpdateCoroutine holeUpdateCoroutine = (HoleUpdateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        holeUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result, so no HoleResultUpdater is created in that case.
        ResultKt.throwOnFailure(result);
        GameViewModel gameViewModel = this.viewModel;
        gameViewModel.wearDataRepository.updateGame(gameViewModel.gameId, new HoleResultUpdater(gameViewModel, this.toggle, this.handler));
        return Unit.INSTANCE;
    }
}
