package se.galriria.discgolf.scoring

import android.content.Context
import android.location.Location
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.scorecard.ScorecardFragment

/** Passes a value on only when it differs from the last one passed. */
class MediatorSourceObserver(private val lastValue: Ref.ObjectRef<Int>, private val target: MediatorLiveData<Int>) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (lastValue.element != value) {
            lastValue.element = value
            target.value = value
        }
    }
}

/** Tells those who listen to the screen (accessibility services) which hole is shown. */
class ScorecardObserver(private val fragment: ScorecardFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.view?.announceForAccessibility(fragment.getString(R.string.hole_no, value + 1))
    }
}

/** Rebuilds the score sheet's rows when the game changes. */
class CurrentGameRowsSource(private val viewModel: ScorecardViewModel, private val rows: MediatorLiveData<Any>) : Observer<Game> {
    override fun onChanged(value: Game) {
        rows.value = viewModel.scorecardRows()
    }
}

/** Rebuilds the score sheet's rows when another hole is shown. */
class ScoreUpdatesRowsSource(private val viewModel: ScorecardViewModel, private val rows: MediatorLiveData<Any>) : Observer<Int> {
    override fun onChanged(value: Int) {
        rows.value = viewModel.scorecardRows()
    }
}

/** Works the distances out again when the user moves, another hole is shown or the game changes. */
abstract class DistanceSource<T>(
    private val viewModel: ScorecardViewModel,
    private val context: Context,
    private val distances: MediatorLiveData<ScorecardViewModel.Distances>,
) : Observer<T> {
    override fun onChanged(value: T) {
        if (MapUtils.hasLocationPermission(context)) viewModel.distances()?.let { distances.value = it }
    }
}

class LocationDistanceSource(viewModel: ScorecardViewModel, context: Context, distances: MediatorLiveData<ScorecardViewModel.Distances>) :
    DistanceSource<Location>(viewModel, context, distances)

class HoleDistanceSource(viewModel: ScorecardViewModel, context: Context, distances: MediatorLiveData<ScorecardViewModel.Distances>) :
    DistanceSource<Int>(viewModel, context, distances)

class GameDistanceSource(viewModel: ScorecardViewModel, context: Context, distances: MediatorLiveData<ScorecardViewModel.Distances>) :
    DistanceSource<Game>(viewModel, context, distances)
