package app.core.main.course.stats

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.core.main.game.selection.SelectableGame
import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game

/** The course's statistics: its stored games, and those of them that the user picked to count. */
class CourseStatisticsViewModel @Inject constructor(private val repository: GameRepository) : ViewModel() {
    val course = MutableLiveData<Course>()

    /** The course's games, newest first. */
    val gamesByCourse: LiveData<List<Game>> = course.switchMap { course ->
        liveData { emit(repository.loadGames().filter { it.course.id == course.id }.sortedByDescending { it.updated }) }
    }

    val courseGames: LiveData<List<Game>> get() = gamesByCourse

    /** Whether the games to count were picked once already. */
    var initialized = false

    val selectableGames = MutableLiveData<List<SelectableGame>>()

    val selectedGames: LiveData<List<Game>> = selectableGames.map { games -> games.filter { it.selected }.map { it.game } }
}
