/*
 * Continuation for GameViewModel.resendGame: on resume it keeps the result, sets the top bit of
 * label and calls resendGame again with itself, so label no longer equals the 0 of a fresh
 * instance.
 */
package scorecard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
    public GameViewModel savedViewModel;
    public int label;
    public Object result;
    public final GameViewModel viewModel;

    public SuspendStateMachine(GameViewModel gameViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = gameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resendGame(this);
    }
}
