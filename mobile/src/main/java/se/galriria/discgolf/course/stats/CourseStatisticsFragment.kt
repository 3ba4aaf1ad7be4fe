/*
 * Shows statistics for one course over a chosen set of games: a summary text, a chart of
 * whole-round results against par grouped by year, and two per-hole charts. The navigation
 * arguments supply the course and an optional game. The fragment passes the course to a ViewModel
 * shared across the statistics nav graph, seeds that ViewModel's selectable games once, and
 * rebuilds every statistic whenever the selected games change. Each rebuild runs in a coroutine on
 * Dispatchers.Default, reads views and string resources through the binding, and switches to the
 * main thread only to hand each finished result to its view. A new selection cancels the running
 * job, and the coroutine lives in the view lifecycle scope, so it is cancelled when the view is
 * destroyed.
 */
package se.galriria.discgolf.course.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import app.core.main.common.gamesChartModel
import se.galriria.discgolf.util.setOnClick
import app.core.main.common.charts.stats.StatsAccumulator
import app.core.main.course.stats.CourseStatisticsFragmentArgs
import app.core.main.course.stats.CourseStatisticsViewModel
import app.discgolf.ui.databinding.FragmentCourseStatsBinding as CourseStatisticsBinding
import app.core.main.ui.getString
import se.galriria.discgolf.util.observeValue
import app.core.main.extensions.toHex
import app.core.main.game.selection.SelectableGame
import se.galriria.discgolf.di.AppComponent
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.calcPlayedHolesPar
import se.galriria.discgolf.model.get
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPlayedHoleIndexes
import se.galriria.discgolf.model.hasPlayedAllHoles
import se.galriria.discgolf.model.hasPlayedAtLeastOneHole
import se.galriria.discgolf.model.index
import java.util.Calendar
import kotlin.math.roundToInt

class CourseStatisticsFragment : BaseFragment() {

    /**
     * Holds the course, which is always read, and an optional game, which may be null, taken from
     * the navigation arguments.
     */
    private val navArgs by navArgs<CourseStatisticsFragmentArgs>()

    /**
     * Scoped to the statistics nav graph, so the options dialog shares this ViewModel and its
     * selection.
     */
    private val viewModel by navGraphViewModels<CourseStatisticsViewModel>(R.id.courseStatisticsNavGraph) {
        (requireContext().applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).viewModelFactory()
    }

    /**
     * Makes three passes over the same games, each ending on the main thread with one view update:
     * the summary text, the course games view, then the hole view. It reads binding from a
     * background thread, so it must only run while the view exists. The withContext calls are the
     * points where a cancelled job stops.
     */
    private suspend fun updateStatistics(course: Course, games: List<Game>) {
        Timber.d("setup: name=%s, games=%d, visible=%b", course.name, games.size, games.isNotEmpty())
        val detailsView = binding.detailsText
        // These totals add up over every game in the selection, whatever its type or lock state.
        var gamesFinished = 0
        var gamesShort = 0
        var gamesNotFinished = 0
        var possibleHoles = 0
        var playedHoles = 0
        var possibleScores = 0
        var outOfBoundsScores = 0
        var parSum = 0
        var strokeGames = 0
        // Gets one value per player per stroke-play game: that player's score minus the par of the
        // holes the game played.
        val strokePlayAccumulator = StatsAccumulator<Int>()
        games.forEach { game ->
            val finishedGame = game.hasPlayedAllHoles()
            // This per-game played hole count feeds both playedHoles and the base for the
            // out-of-bounds percentage.
            val gamePlayedHoles = game.playedHoles.countPlayedHoles()
            // Each game falls into exactly one of three groups: locked and complete, locked and
            // short, or still unlocked.
            if (game.isLocked && finishedGame) {
                gamesFinished++
            }
            if (game.isLocked && !finishedGame) {
                gamesShort++
            }
            if (!game.isLocked) {
                gamesNotFinished++
            }
            // Unfinished games still add the full hole count, so unplayed holes count as skipped.
            // E.g. two rounds on an 18-hole course, one with 18 holes played and one with 9, give
            // 36 possible, 27 played and 9 skipped.
            possibleHoles += game.course.holeCount
            playedHoles += gamePlayedHoles
            // One possible score per player per played hole, e.g. 3 players × 9 played holes = 27.
            // This is the base for the out-of-bounds percentage.
            possibleScores += game.playerHoleResults.size * gamePlayedHoles
            // Counts, per player, the played holes with at least one out-of-bounds, not the number
            // of out-of-bounds throws. Two OBs on one hole add 1.
            outOfBoundsScores += game.playerHoleResults.sumBy { result ->
                game.getPlayedHoleIndexes().map {
                    when {
                        result.getOutOfBounds(it) > 0 -> 1
                        else -> 0
                    }
                }.sum()
            }
            // Adds each player's calcParSum over the game's played holes, for every game type.
            parSum += game.playerHoleResults.map { result ->
                result.calcParSum(game.playedHoles)
            }.sum()
            // Only stroke-play games feed strokeGames and the stroke-play accumulator. Other game
            // types still count in the totals above.
            if (game.type == GameType.StrokePlay) {
                strokeGames++
                game.playerHoleResults.forEach { result ->
                    val holeParSum = result.calcParSum(game.playedHoles)
                    val playedHolePar = game.calcPlayedHolesPar()
                    // Compares against the par of the holes actually played, so a short
                    // stroke-play round is scored like a full one. E.g. 30 strokes on holes with
                    // par 27 adds +3.
                    strokePlayAccumulator.add(holeParSum - playedHolePar)
                }
            }
        }
        // The played and skipped percentages are rounded separately, so their sum can be off by
        // one. E.g. 1 played of 8 gives 12.5 rounded to 13, and 7 skipped gives 87.5 rounded to
        // 88, which makes 101.
        val playedPercent = when {
            // E.g. 45 played holes out of 54 possible gives 83%.
            possibleHoles > 0 -> (playedHoles * 100f / possibleHoles).roundToInt()
            else -> 0
        }
        val skippedHoles = possibleHoles - playedHoles
        val skippedPercent = when {
            possibleHoles > 0 -> (skippedHoles * 100f / possibleHoles).roundToInt()
            else -> 0
        }
        // E.g. 4 out-of-bounds holes against 27 possible scores gives 400 / 27 = 14.8, rounded to
        // 15%.
        val outOfBoundsPercent = when {
            playedHoles > 0 -> (outOfBoundsScores * 100f / possibleScores).roundToInt()
            else -> 0
        }
        // The ten arguments fill the resource's placeholders in this order, so changing the order
        // on either side mislabels the figures. trimMargin then strips the leading whitespace and
        // the "|" margin prefix from each line.
        val statsText = detailsView.getString(R.string.course_stats_details_text,
                gamesFinished,
                gamesShort,
                gamesNotFinished,
                playedHoles,
                playedPercent,
                skippedHoles,
                skippedPercent,
                outOfBoundsScores,
                outOfBoundsPercent,
                parSum).trimMargin()
        // This runs on Dispatchers.Default, so view updates must switch to the main thread.
        withContext(Dispatchers.Main) {
            // The view gets the finished text together with the stroke-play game count and its
            // accumulator.
            detailsView.update(statsText, strokeGames, strokePlayAccumulator)
        }

        val courseGamesOverviewView = binding.courseGames

        Timber.i("set(games = ${games.size})")
        // Gets one value per player per fully played round: that round's score minus the course
        // par.
        val progressAccumulator = StatsAccumulator<Int>()
        // The par comes from the first game's course and is applied to every game in the list.
        games.firstOrNull()?.course?.par?.let { par ->
            val filteredGames = games.filter { it.hasPlayedAllHoles() }
            filteredGames.forEach { game ->
                game.playerHoleResults.forEach { result ->
                    val holeParSum = result.calcParSum(game.playedHoles)
                    // Unlike the stroke-play figures, this measures against the whole course par,
                    // so only rounds with all holes played are counted.
                    progressAccumulator.add(holeParSum - par)
                }
            }
        }
        // Null when no game has all holes played, and that null is passed on to the view as its
        // chart model.
        val gamesChartModel = games
                .filter { it.hasPlayedAllHoles() }
                .takeIf { !it.isNullOrEmpty() }
                ?.let { filteredAllPlayedGames ->
                    Timber.d("createChartModel with ${filteredAllPlayedGames.size} rounds")
                    // One Calendar is reused for every game. It uses the device's default time
                    // zone, so that zone decides which year a round near New Year falls in.
                    val calendar = Calendar.getInstance()
                    val gamesByYear = mutableMapOf<Int, MutableList<Game>>()
                    filteredAllPlayedGames.forEach { game ->
                        calendar.time = game.updated
                        // Rounds are grouped by the calendar year of their last update, and each
                        // year becomes one chart series.
                        gamesByYear.getOrPut(calendar[Calendar.YEAR]) {
                            mutableListOf()
                        }.add(game)
                    }
                    // Par comes from the first complete game's course and is used for every year's
                    // rounds.
                    val par = filteredAllPlayedGames.first().course.par
                    // Maps year to a second map from difference to par to the number of player
                    // rounds that ended there.
                    val eagles = hashMapOf<Int, MutableMap<Int, Int>>()
                    // These bounds are shared across all years, so every series lines up with the
                    // same categories.
                    var min: Int? = null
                    var max: Int? = null
                    gamesByYear.forEach { entry ->
                        val yearCounters = mutableMapOf<Int, Int>()
                        entry.value.forEach { game ->
                            game.playerHoleResults.forEach { result ->
                                val diff = result.calcParSum(game.playedHoles) - par
                                // For each year, counts how many player rounds ended at each
                                // difference from par.
                                yearCounters[diff] = yearCounters.getOrElse(diff, { 0 }) + 1
                                if (min == null || min!! > diff) {
                                    min = diff
                                }
                                if (max == null || max!! < diff) {
                                    max = diff
                                }
                            }
                        }
                        eagles[entry.key] = yearCounters
                    }
                    // Covers every difference between the lowest and highest seen, so gaps get a
                    // zero column. E.g. seen -2 and +3 give six categories, -2 to +3.
                    val scores = (min!!..max!!).toList()
                    // Each year's data follows the order of scores, with 0 for any difference it
                    // lacks. E.g. counts {-1: 2, +1: 1} over categories -2 to +3 give [0, 2, 0, 1,
                    // 0, 0].
                    val series = eagles.map { entry ->
                        AASeriesElement().name(entry.key.toString()).data(scores.map { score -> entry.value.getOrElse(score) { 0 } }.toTypedArray())
                    }
                    Timber.d("Found min = $min and max = $max")
                    val labels = scores.map {
                        // Zero gets its own par label. Other values are signed, e.g. "+2" or "-1".
                        if (it == 0) {
                            courseGamesOverviewView.getString(R.string.course_stats_par_0)
                        } else {
                            // String.format uses the default locale here.
                            String.format("%+d", it)
                        }
                    }.toTypedArray()
                    // Starts from the model returned by gamesChartModel and sets a column chart
                    // with the card background, the titles, one series per year and the signed
                    // labels as categories.
                    gamesChartModel(courseGamesOverviewView.context)
                            .backgroundColor(toHex(ContextCompat.getColor(courseGamesOverviewView.context, R.color.card_background)))
                            .chartType(AAChartType.Column)
                            .title(courseGamesOverviewView.getString(R.string.course_stats_par_title))
                            .subtitle(courseGamesOverviewView.getString(R.string.course_stats_incomplete_rounds_not_included))
                            .yAxisTitle(courseGamesOverviewView.getString(R.string.course_stats_par_yAxis))
                            .series(series.toTypedArray())
                            .categories(labels)
                }
        // The view gets all selected games, the complete-round accumulator and the chart model,
        // which may be null.
        withContext(Dispatchers.Main) {
            courseGamesOverviewView.update(games, progressAccumulator, gamesChartModel)
        }

        val courseHoleParsView = binding.holeView
        Timber.i("set(games = ${games.size})")
        // Rounds with no played hole are left out of both hole charts. Each game only adds the
        // holes it played.
        val filteredActivelyPlayedGames = games.filter { it.hasPlayedAtLeastOneHole() }
        // Null when no game has a played hole, and this null reaches the view as the distribution
        // chart.
        val holeParModel = filteredActivelyPlayedGames
                .takeIf { !it.isNullOrEmpty() }
                ?.let { filteredPlayedGames ->
                    val course = filteredPlayedGames.first().course
                    // Maps hole index to a second map from clamped difference to the number of
                    // player results.
                    val holeLookup = mutableMapOf<Int, MutableMap<Int, Int>>()
                    var min: Int? = null
                    var max: Int? = null
                    filteredPlayedGames.forEach { game ->
                        game.getPlayedHoleIndexes().forEach { holeNr ->
                            val holeParMap = holeLookup.getOrPut(holeNr) { mutableMapOf() }
                            game.playerHoleResults.forEach { result ->
                                val holePar = result.holeResults[holeNr].par - game.course.holes[holeNr].par
                                // Differences beyond four strokes share the outermost label
                                val par = holePar.coerceIn(-4..4)
                                holeParMap[par] = holeParMap.getOrElse(par, { 0 }) + 1
                                // The bounds are taken after clamping, so they always stay within
                                // -4 to +4.
                                if (min == null || min!! > par) {
                                    min = par
                                }
                                if (max == null || max!! < par) {
                                    max = par
                                }
                            }
                        }
                    }
                    // Labels are looked up at ace + 4, so -4 uses index 0 and +4 uses index 8. The
                    // array needs at least nine entries.
                    val aceDescriptions = courseHoleParsView.resources.getStringArray(R.array.par_diff_labels)
                    val aces = (min!!..max!!).toList()

                    // There is one series per difference in the range. Each series holds one count
                    // per course hole, with 0 for holes nobody played or where that difference
                    // never occurred.
                    val series = aces.map { ace ->
                        val scores = course.holes.map { hole -> holeLookup[hole.index]?.get(ace) ?: 0 }
                        AASeriesElement()
                                .name(aceDescriptions[ace + 4])
                                .data(scores.toTypedArray())
                    }

                    Timber.d("Found min = $min and max = $max")
                    val holeNames = course.holes.map { hole ->
                        courseHoleParsView.getString(R.string.hole_no, hole.number)
                    }.toTypedArray()
                    val singleChartPxWidth = courseHoleParsView.resources.getDimensionPixelSize(R.dimen.margin_small)
                    // This is one small margin per hole, scaled below by the span of differences.
                    // When every clamped value is the same, the span is 0, so minWidth is also 0.
                    val multiChartPxWidth = (course.holeCount * singleChartPxWidth)
                    // The width grows with the span of differences and the hole count. E.g. a span
                    // of -1 to +2 on 18 holes with an 8 px margin gives 3 × 18 × 8 = 432 px.
                    val scrollableWidth = (max!! - min!!) * multiChartPxWidth
                    Timber.d("Setting chartPxWidth = $scrollableWidth")
                    gamesChartModel(courseHoleParsView.context)
                            .backgroundColor(toHex(ContextCompat.getColor(courseHoleParsView.context, R.color.card_background)))
                            .chartType(AAChartType.Column)
                            .title(courseHoleParsView.getString(R.string.course_stats_hole_par_distribution_title))
                            .subtitle(courseHoleParsView.getString(R.string.course_stats_skipped_holes_not_included))
                            .yAxisTitle(courseHoleParsView.getString(R.string.course_stats_hole_par_distribution_yAxis))
                            .scrollablePlotArea(AAScrollablePlotArea()
                                    .minWidth(scrollableWidth)
                                    .scrollPositionX(0f)
                            )
                            .series(series.toTypedArray())
                            .categories(holeNames)
                }

        // Built on the same background thread and from the same filtered games as the distribution
        // chart.
        val holeStatsModel = buildHoleStatsModel(courseHoleParsView, filteredActivelyPlayedGames)
        withContext(Dispatchers.Main) {
            courseHoleParsView.update(games, holeParModel, holeStatsModel)
        }
    }

    /**
     * Injects dependencies from the application's component before any view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).inject(this)
        Timber.d("Showing stats for course: ${navArgs.course} game: ${navArgs.game}")
    }

    /**
     * Returns null when no game has a played hole. Otherwise it charts par, best, average and
     * worst per hole.
     */
    private fun buildHoleStatsModel(courseHoleParsView: CourseStatsHoleParDistributionStatsView, filteredActivelyPlayedGames: List<Game>): AAChartModel? {
        // Set inside the let block, so it stays null when the list is empty.
        var holeStatsModel: AAChartModel? = null
        filteredActivelyPlayedGames
                .takeIf { it.isNotEmpty() }
                ?.let { filteredPlayedGames ->
                    val course = filteredPlayedGames.first().course
                    val statsList = course.holes
                    // Collects every player's recorded result per hole index. Holes that were
                    // never played have no accumulator.
                    val holesPlay: MutableMap<Int, StatsAccumulator<Int>> = hashMapOf()
                    // Only played hole indexes get an accumulator. Each player's recorded value
                    // for that hole is added to it.
                    filteredPlayedGames.forEach { game ->
                        game.getPlayedHoleIndexes().forEach { holeNr ->
                            val accumulator = holesPlay.getOrPut(holeNr) { StatsAccumulator<Int>() }
                            game.playerHoleResults.forEach { result ->
                                accumulator.add(result.holeResults[holeNr].par)
                            }
                        }
                    }

                    // The par series uses every course hole's par, including holes that were never
                    // played.
                    val parSeries =
                            AASeriesElement().name(courseHoleParsView.getString(R.string.par)).data(statsList.map { it.par }.toTypedArray())
                    // Holes with no accumulator show 0 in the best series, and the same goes for
                    // the worst series below.
                    val bestSeries = AASeriesElement().name(courseHoleParsView.getString(R.string.general_best)).type(AAChartType.Line)
                            .data(statsList.map { holesPlay[it.index]?.best ?: 0 }.toTypedArray())
                    val averageSeries = AASeriesElement().name(courseHoleParsView.getString(R.string.general_average)).type(AAChartType.Line)
                            .data(statsList.map {
                                // The average is guarded by count() > 0. Holes that were never
                                // played, or have an empty accumulator, show 0.0.
                                holesPlay[it.index]?.let { accumulator ->
                                    if (accumulator.count() > 0) {
                                        accumulator.average()
                                    } else 0.0
                                } ?: 0.0
                            }.toTypedArray())
                    val worstSeries = AASeriesElement().name(courseHoleParsView.getString(R.string.general_worst)).type(AAChartType.Line)
                            .data(statsList.map { holesPlay[it.index]?.worst ?: 0 }.toTypedArray())
                    val holeNames = statsList.map { hole -> courseHoleParsView.getString(R.string.hole_no, hole.number) }.toTypedArray()
                    // Gives each hole a fixed slice of the scrollable width, e.g. 18 holes × a 16
                    // px margin = 288 px.
                    val multiChartPxWidth = (course.holeCount * courseHoleParsView.resources.getDimensionPixelSize(R.dimen.margin_medium))
                    Timber.d("Setting chartPxWidth = $multiChartPxWidth")
                    // Combines the par columns with best, average and worst lines, and gives each
                    // hole the fixed width described above.
                    holeStatsModel = gamesChartModel(courseHoleParsView.context)
                            .backgroundColor(toHex(ContextCompat.getColor(courseHoleParsView.context, R.color.card_background)))
                            .chartType(AAChartType.Column)
                            .title(courseHoleParsView.getString(R.string.course_stats_hole_stats_title))
                            .subtitle(courseHoleParsView.getString(R.string.course_stats_skipped_holes_not_included))
                            .yAxisTitle(courseHoleParsView.getString(R.string.course_stats_hole_stats_yAxis))
                            .scrollablePlotArea(AAScrollablePlotArea()
                                    .minWidth(multiChartPxWidth)
                                    .scrollPositionX(0f)
                            )
                            .series(arrayOf(parSeries, bestSeries, averageSeries, worstSeries))
                            .categories(holeNames)
                }
        return holeStatsModel
    }

    /**
     * The most recently launched statistics computation, kept so the next selection can cancel it.
     */
    private var statisticsJob: Job? = null

    private var _binding: CourseStatisticsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is not attached to the container here, because the fragment manager adds the
        // returned root view itself.
        _binding = CourseStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val course = navArgs.course
        val game = navArgs.game
        with(binding) {
            backButton.setOnClickListener { findNavController().navigateUp() }
            courseName.text = course.name
            filter.setOnClick {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_courseStatisticsFragment_to_courseStatisticsOptionsDialog))
            }
        }
        // Passes the course to the ViewModel before observing the game lists that belong to it.
        viewModel.course.value = course
        viewModel.gamesByCourse.observeValue(viewLifecycleOwner) { courseGames ->
            Timber.d("Got course games: %d", courseGames.size)
            // Marks as selected the game whose id matches the navigation game. When no game was
            // passed, every game is marked.
            val games = courseGames.map { g ->
                SelectableGame(g, game?.id?.let { it == g.id } ?: true)
            }
            // The selection is only seeded once, later updates keep the user's choice
            if (!viewModel.initialized) {
                viewModel.selectableGames.value = games
                viewModel.initialized = true
            }
        }
        // Each new selection starts a full recomputation of all three views.
        viewModel.selectedGames.observeValue(viewLifecycleOwner) { selectedGames ->
            // A newer selection replaces the statistics still being computed for an older one.
            statisticsJob?.cancel()
            // Runs on Dispatchers.Default in the view lifecycle scope, so the work stops when the
            // view is destroyed.
            statisticsJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                updateStatistics(course, selectedGames)
            }
        }
    }

    /**
     * A fixed name for this screen, returned to BaseFragment.
     */
    override fun getScreenName(): String = "CourseStatisticsFragment"
}
