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
    public int firstIndex;
    public int secondIndex;
    public Location location;

    public LocationStateCoroutine(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object errorValue, Object gameValue, Object firstValue, Object secondValue, Object locationValue, Object completion) {
        Throwable throwable = (Throwable) errorValue;
        Game game = (Game) gameValue;
        int intValue = ((Number) firstValue).intValue();
        int secondIntValue = ((Number) secondValue).intValue();
        Location location = (Location) locationValue;
        // A fresh instance per call keeps concurrent combinations from sharing the captured
        // fields.
        LocationStateCoroutine locationStateCoroutine = new LocationStateCoroutine((Continuation) completion);
        locationStateCoroutine.error = throwable;
        locationStateCoroutine.game = game;
        locationStateCoroutine.firstIndex = intValue;
        locationStateCoroutine.secondIndex = secondIntValue;
        locationStateCoroutine.location = location;
        return locationStateCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable throwable = this.error;
        Game game = this.game;
        int first = this.firstIndex;
        int second = this.secondIndex;
        Location location = this.location;
        // An error wins over everything; with no error, a null game means still loading, otherwise
        // all values form the loaded state.
        return throwable != null ? new ErrorState(throwable) : game == null ? LoadingState.INSTANCE : new LoadedState(game, first, second, location);
    }
}
