/*
 * Combines five inputs (an error, a game, a selected player index, a hole index and a location)
 * into one scorecard state. invoke unboxes the two numeric arguments, copies all five values into
 * fields of a new instance and runs invokeSuspend on it directly. invokeSuspend reads the fields
 * back and picks ErrorState, LoadingState or LoadedState, so the fields must be set before it
 * runs.
 */
package scorecard;

import android.location.Location;

import se.galriria.discgolf.domain.model.Game;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

import kotlin.ResultKt;

public final class LocationStateCoroutine extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public Throwable error;
    public Game game;
    public int selectedPlayer;
    public int holeIndex;
    public Location location;

    public LocationStateCoroutine(Continuation continuation) {
        // Arity 6 covers the five combined inputs plus the trailing continuation.
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object errorValue, Object gameValue, Object selectedPlayerValue, Object holeIndexValue, Object locationValue, Object completion) {
        Throwable throwable = (Throwable) errorValue;
        Game game = (Game) gameValue;
        // Casting to Number rather than Integer accepts any boxed numeric type, and intValue
        // truncates anything wider than int.
        int selectedPlayer = ((Number) selectedPlayerValue).intValue();
        int holeIndex = ((Number) holeIndexValue).intValue();
        Location location = (Location) locationValue;
        // A fresh instance per call keeps concurrent combinations from sharing the captured
        // fields.
        LocationStateCoroutine locationStateCoroutine = new LocationStateCoroutine((Continuation) completion);
        locationStateCoroutine.error = throwable;
        locationStateCoroutine.game = game;
        locationStateCoroutine.selectedPlayer = selectedPlayer;
        locationStateCoroutine.holeIndex = holeIndex;
        locationStateCoroutine.location = location;
        // The body has no suspension point, so the value returned here is the chosen state itself.
        return locationStateCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable throwable = this.error;
        Game game = this.game;
        int selectedPlayer = this.selectedPlayer;
        int holeIndex = this.holeIndex;
        Location location = this.location;
        // An error wins over everything; with no error, a null game means still loading, otherwise
        // all values form the loaded state.
        return throwable != null ? new ErrorState(throwable) : game == null ? LoadingState.INSTANCE : new LoadedState(game, selectedPlayer, holeIndex, location);
    }
}
