/*
 * Builds a player's statistics screen: it shows a thumbnail or the player's initials, then fills
 * several sections with figures derived from the player's games. onViewCreated stores the player
 * in the view model and observes two lists through PlayerGamesObserver. Kind 0 seeds the
 * selectable games once, and kind 1 starts setupStatistics for the selected games. setupStatistics
 * computes on Dispatchers.Default and switches to the main thread for each section's show call, so
 * the sections appear one after another. The binding exists only between onCreateView and
 * onDestroyView, which is why the statistics job runs in the view's lifecycle scope.
 */
package se.galriria.discgolf.player.stats

import android.net.Uri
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

import se.galriria.discgolf.di.AppComponent
import se.galriria.shared.storage.image.PlayerImageStorage
import se.galriria.discgolf.common.ui.BaseFragment
import app.core.main.common.charts.stats.RangeAccumulator
import app.core.main.common.charts.stats.StatsAccumulator
import app.core.main.common.createChartModel
import se.galriria.discgolf.common.di.ComponentFetcher
import app.core.main.common.getResourceUri
import app.core.main.common.listener
import app.discgolf.ui.databinding.FragmentPlayerStatsBinding
import app.core.main.game.getWinners
import app.core.main.screens.playerstats.BackClickListener
import app.core.main.screens.playerstats.PlayerStatisticsArgs
import app.core.main.screens.playerstats.PlayerStatisticsViewModel
import app.core.main.game.selection.SelectableGame
import app.core.main.screens.playerstats.ThumbnailCallback
import app.core.main.ui.firstInitial
import app.core.main.ui.getString
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.util.setVisible
import app.core.main.ui.toChartRange
import app.core.main.ui.toHexColor
import app.core.views.LayoutChangeListener
import com.squareup.picasso.Picasso
import timber.log.Timber

import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.HashMap

import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.calcPlayedHolesPar
import se.galriria.discgolf.model.distances
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getImagePath
import se.galriria.discgolf.model.getLocations
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.hasMarkedLies
import se.galriria.discgolf.model.hasPlayed
import se.galriria.discgolf.model.hasPlayedAllHoles
import se.galriria.discgolf.model.hasPlayedAtLeastOneHole
import se.galriria.discgolf.model.hasThumb
import se.galriria.discgolf.model.playedHoleIndexes
import se.galriria.discgolf.model.size

class PlayerStatisticsFragment : BaseFragment() {

    /**
     * Holds the statistics computation that is running, so that a later selection can cancel it
     * before starting its own.
     */
    private var statisticsJob: Job? = null

    private var _binding: FragmentPlayerStatsBinding? = null

    /**
     * Throws if it is read before onCreateView or after onDestroyView. Background work may only
     * use it while the view lifecycle scope is still active.
     */
    private val binding get() = _binding!!

    private val args: PlayerStatisticsArgs by navArgs()

    /**
     * Scoped to the playerStatisticsGraph navigation graph rather than to this fragment, so every
     * destination in that graph gets the same instance while the graph is on the back stack.
     */
    private val viewModel: PlayerStatisticsViewModel by navGraphViewModels(R.id.playerStatisticsGraph) {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).viewModelFactory()
    }

    /**
     * Filled by inject in onCreate and must not be read before then.
     */
    @Inject
    lateinit var storage: PlayerImageStorage

    override val analyticsName: String
        get() = "PlayerStatisticsFragment"

    /**
     * A single observer class serves two kinds. For kind 0, game is the preselected Game or null,
     * and for kind 1 it is the Player whose statistics are shown.
     */
    private class PlayerGamesObserver(private val kind: Int, private val fragment: PlayerStatisticsFragment,
            private val game: Any?) : (Any?) -> Unit {
        override fun invoke(games: Any?) {
            when (kind) {
                0 -> {
                    val list = games as List<Game>
                    Timber.d("Got player games: %d", list.size)
                    val selectedGame = game as Game?
                    val selectableGames = list.map { game -> SelectableGame(game, selectedGame == null || selectedGame.id == game.id) }
                    val viewModel = fragment.viewModel
                    // Only the first list of player games decides the initial selection
                    if (!viewModel.selectableGamesInitialized) {
                        viewModel.selectableGames.value = selectableGames
                        viewModel.selectableGamesInitialized = true
                    }
                }
                1 -> {
                    val list = games as List<Game>
                    // Runs in the view's lifecycle scope, so the work is cancelled when the view
                    // is destroyed.
                    // A newer selection replaces the statistics still being computed for an older one.
                    fragment.statisticsJob?.cancel()
                    fragment.statisticsJob = fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                        setupStatistics(fragment, game as Player, list)
                    }
                }
                else -> throw NullPointerException()
            }
        }

    }

    companion object {

        /**
         * Resizes the image to the thumbnail view's current width and height, so the view should
         * already be measured. The resource path therefore waits for a layout change before
         * calling this.
         */
        private fun loadImage(fragment: PlayerStatisticsFragment, uri: Uri) {
            val request = Picasso.get().load(uri)
            request.resize(fragment.binding.playerThumb.width, fragment.binding.playerThumb.height)
            request.centerCrop()
            request.into(fragment.binding.playerThumb, ThumbnailCallback(fragment))
        }

        /**
         * Each section is computed off the main thread, and only the show calls run inside
         * withContext(Dispatchers.Main). Cancelling the job between sections stops the rest from
         * appearing.
         */
        private suspend fun setupStatistics(fragment: PlayerStatisticsFragment, player: Player, games: List<Game>) {
            Timber.d("setup: name=%s, games=%d, visible=%b", player.name, games.size, games.isNotEmpty())

            val details = fragment.binding.details
            // Counts distinct course ids across every game passed in, including games where the
            // player has no results.
            val courseCount = games.map { it.course.id }.distinct().size
            var totalHoleCount = 0
            var playedHoleCount = 0
            var unplayedHoleCount = 0
            var finishedGames = 0
            var unfinishedGames = 0
            var ongoingGames = 0
            var parSum = 0
            var outOfBoundsHoles = 0
            // Games where the player has no hole results add nothing to the counts below.
            for (game in games) {
                val hasPlayedAllHoles = game.hasPlayedAllHoles()
                val countPlayedHoles = game.playedHoles.countPlayedHoles()
                val results = game.findPlayerHoleResults(player)
                if (results != null) {
                    // A locked game with all holes played counts as finished, a locked game with
                    // holes missing counts as unfinished, and an unlocked game counts as ongoing.
                    // Each counted game lands in exactly one of these three.
                    if (game.isLocked && hasPlayedAllHoles) {
                        finishedGames++
                    }
                    if (game.isLocked && !hasPlayedAllHoles) {
                        unfinishedGames++
                    }
                    if (!game.isLocked) {
                        ongoingGames++
                    }
                    totalHoleCount += game.course.holeCount
                    unplayedHoleCount += game.course.holeCount - countPlayedHoles
                    val playedHoleIndexes = game.playedHoleIndexes
                    playedHoleCount += countPlayedHoles
                    // Counts holes with at least one out-of-bounds, not out-of-bounds strokes. A
                    // hole with two out-of-bounds adds 1.
                    outOfBoundsHoles += playedHoleIndexes.map { if (results.getOutOfBounds(it.toInt()) > 0) 1 else 0 }.sum()
                    parSum += results.calcParSum(game.playedHoles)
                }
            }
            // The zero guards matter because 0 * 100f / 0 is NaN, and roundToInt throws on NaN.
            // For example, 14 played holes of 18 gives 77.78, which rounds to 78.
            val playedPercent = if (totalHoleCount > 0) (playedHoleCount * 100f / totalHoleCount).roundToInt() else 0
            val unplayedPercent = if (totalHoleCount > 0) (unplayedHoleCount * 100f / totalHoleCount).roundToInt() else 0
            // The out-of-bounds share is taken over played holes, while the played and unplayed
            // shares are taken over all course holes.
            val outOfBoundsPercent = if (playedHoleCount > 0) (outOfBoundsHoles * 100f / playedHoleCount).roundToInt() else 0
            val text = details.getString(R.string.player_stats_details_text, finishedGames, unfinishedGames, ongoingGames,
                    courseCount, playedHoleCount, playedPercent, unplayedHoleCount, unplayedPercent, outOfBoundsHoles,
                    outOfBoundsPercent, parSum).trimMargin()

            var wins = 0
            var ties = 0
            var losses = 0
            // A sole winner counts as a win and a shared win counts as a tie. If other players
            // win, it is a loss, and a game with no winners also counts as a tie. This loop does
            // not check whether the player has results in the game.
            for (game in games) {
                val winners = game.getWinners()
                if (winners.contains(player)) {
                    if (winners.size == 1) {
                        wins++
                        continue
                    }
                } else if (winners.isNotEmpty()) {
                    losses++
                    continue
                }
                ties++
            }

            withContext(Dispatchers.Main) {
                details.show(text, wins, ties, losses)
            }

            val courseStats = fragment.binding.courseStats
            val strokeGameStats = StatsAccumulator<Int>()
            // Only stroke play games count, each adding the player's score minus the par of the
            // played holes. For example, 58 strokes on holes with a par of 54 adds +4.
            for (game in games) {
                if (game.type == GameType.StrokePlay) {
                    val holeResults = game.findPlayerHoleResults(player) ?: continue
                    strokeGameStats.accumulate(holeResults.calcParSum(game.playedHoles) - game.calcPlayedHolesPar())
                }
            }
            withContext(Dispatchers.Main) {
                courseStats.show(games, strokeGameStats)
            }

            val holeStatsView = fragment.binding.holeStats
            val holeStats = StatsAccumulator<Int>()
            for (game in games) {
                val playedHoles = game.playedHoles
                val course = game.course
                val holeResults = game.findPlayerHoleResults(player) ?: continue
                // Adds one value per played hole: the player's result minus that hole's par.
                for (holeIndex in 0 until holeResults.size) {
                    if (playedHoles.hasPlayed(holeIndex)) {
                        holeStats.accumulate(holeResults.getPar(holeIndex) - course.getPar(holeIndex))
                    }
                }
            }

            // The histogram is built only if some game has a played hole; otherwise a null model
            // is passed to the view.
            val parResultsModel = if (games.any { it.hasPlayedAtLeastOneHole() }) {
                val parCountBySort = HashMap<Int, Int>()
                var minSort: Number? = null
                var maxSort: Number? = null
                var holeCount = 0

                for (game in games) {
                    val holeResults = game.findPlayerHoleResults(player)
                    if (holeResults != null) {
                        holeResults.holeResults.results.forEachIndexed { holeIndex, result ->
                            if (game.hasPlayed(holeIndex)) {
                                // Differences beyond +-4 share the outermost label
                                val sort = (result.par - game.course.holes[holeIndex].par).coerceIn(-4..4)

                                parCountBySort[sort] = (parCountBySort[sort] ?: 0) + 1
                                val boxedSort: Number = sort
                                // Keeps the smallest and largest difference seen so far. The first
                                // counted hole sets both values.
                                minSort = if (minSort != null && minSort!!.toDouble() <= boxedSort.toDouble()) minSort else boxedSort
                                maxSort = if (maxSort != null && maxSort!!.toDouble() >= boxedSort.toDouble()) maxSort else boxedSort

                                holeCount += 1
                            }
                        }
                    }
                }

                // Lists the count for each difference from min to max, with zero for any gaps. For
                // example, differences -1, 0, 0 and +2 give the range -1..2 and the data [1, 2, 0,
                // 1].
                val data: List<Any> = (minSort!!.toInt()..maxSort!!.toInt()).map { sort ->
                    parCountBySort[sort] ?: 0
                }
                val elements = arrayOf<Any>(AASeriesElement().name(player.name).data(data.toTypedArray()))

                Timber.d("Found min = ${minSort!!.toInt()} and max = ${maxSort!!.toInt()}")

                // Label index 0 stands for -4 and index 8 for +4. A range of -1..2 slices indices
                // 3..6, giving exactly one label per data entry.
                val categories = holeStatsView.resources.getStringArray(R.array.par_diff_labels)
                        .slice(minSort!!.toInt() + 4..maxSort!!.toInt() + 4).toTypedArray()

                val backgroundColor = ContextCompat.getColor(holeStatsView.context, R.color.card_background).toHexColor()
                holeStatsView.context.createChartModel()
                        .backgroundColor(backgroundColor)
                        .chartType(AAChartType.Column)
                        .title(holeStatsView.context.getString(R.string.game_result_player_par_diff_distribution_title))
                        .subtitle(holeStatsView.context.getString(R.string.hole_stats_games_played, holeCount, games.size))
                        .yAxisTitle(holeStatsView.context.getString(R.string.game_result_par_count))
                        .series(elements)
                        .categories(categories)
            } else null

            withContext(Dispatchers.Main) {
                holeStatsView.show(games, holeStats, parResultsModel)
            }

            val throwingDistances = fragment.binding.thrownDistances
            val distanceFormatter = throwingDistances.settings.distanceFormatter()
            // Requires at least one game that has a played hole and marked lies; otherwise the
            // view receives a null model.
            val distancesModel: AAChartModel? = if (games.any { it.hasPlayedAtLeastOneHole() && it.hasMarkedLies() }) {
                // The last throw of a hole is a putt, the one before an approach and the rest are drives
                val puttDistances = RangeAccumulator<Float>()
                val approachDistances = RangeAccumulator<Float>()
                val driveDistances = RangeAccumulator<Float>()
                var distanceCount = 0
                for (game in games) {
                    val holeResults = game.findPlayerHoleResults(player)
                    if (holeResults != null) {
                        holeResults.holeResults.results.forEachIndexed { holeIndex, result ->
                            if (game.hasPlayed(holeIndex)) {
                                // Distances are taken in throw order. With [a, b, c, d], d is the
                                // putt, c is the approach and a and b are drives. A single
                                // distance counts only as a putt, and two distances give a putt
                                // and an approach.
                                val distances = result.throwingLocations.distances
                                if (distances.isNotEmpty()) {
                                    puttDistances.accumulate(distances.last())
                                    if (distances.size >= 2) {
                                        approachDistances.accumulate(distances[distances.size - 2])
                                    }
                                    if (distances.size >= 3) {
                                        for (index in 0..distances.size - 3) {
                                            driveDistances.accumulate(distances[index])
                                        }
                                    }
                                    // Counts every distance on the hole, whatever its category.
                                    distanceCount += distances.size
                                }
                            }
                        }
                    }
                }
                // One series holds three ranges in the same order as the categories below: putt,
                // approach, drive.
                val elements = arrayOf<Any>(AASeriesElement().name(player.name).data(arrayOf<Any>(
                        puttDistances.toChartRange(distanceFormatter),
                        approachDistances.toChartRange(distanceFormatter),
                        driveDistances.toChartRange(distanceFormatter))))
                val categories = arrayOf(
                        throwingDistances.context.getString(R.string.player_stats_putt),
                        throwingDistances.context.getString(R.string.player_stats_approach),
                        throwingDistances.context.getString(R.string.player_stats_drive))
                val backgroundColor = ContextCompat.getColor(throwingDistances.context, R.color.card_background).toHexColor()
                throwingDistances.context.createChartModel()
                        .backgroundColor(backgroundColor)
                        .chartType(AAChartType.Columnrange)
                        .title(throwingDistances.context.getString(R.string.throwing_distance_stats))
                        .subtitle(throwingDistances.context.getString(R.string.player_stats_throwing_distances, distanceCount, games.size))
                        .yAxisTitle(distanceFormatter.unit.label)
                        .series(elements)
                        .categories(categories)
            } else null

            // Collects every throw distance on played holes without splitting them by category. It
            // is computed even when the chart model is null.
            val throwStats = StatsAccumulator<Float>()
            for (game in games) {
                val holeResults = game.findPlayerHoleResults(player) ?: continue
                for (holeIndex in game.playedHoleIndexes) {
                    for (distance in holeResults.getLocations(holeIndex.toInt()).distances) {
                        throwStats.accumulate(distance.toFloat())
                    }
                }
            }
            withContext(Dispatchers.Main) {
                throwingDistances.show(games, distanceFormatter, throwStats, distancesModel)
            }
        }
    }

    /**
     * Falls back to a plain primary-colour thumbnail with the first initial over it. If the name
     * yields no initial, the unknown player text is used instead.
     */
    fun showInitials() {
        binding.playerThumb.setImageResource(R.color.colorPrimaryVariant)
        binding.playerInitials.text = args.player.name.firstInitial().ifEmpty {
            getString(R.string.unknown_player)
        }
        binding.playerInitials.setVisible(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).inject(this)

        Timber.d("Showing stats for player: %s, game: %s", args.player, args.game)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPlayerStatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val player = args.player
        val preselectedGame = args.game

        binding.back.setOnClickListener(BackClickListener(this))

        binding.playerThumb.clipToOutline = true
        // With a non-blank user id, the image URL is fetched from storage in a coroutine. Any
        // failure other than cancellation falls back to the initials. Cancellation is rethrown so
        // that a destroyed view does not count as a failure.
        val userId = userSession.userId
        if (!userId.isNullOrBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val imagePath = player.getImagePath(userId)
                    val uri = storage.getUrl(imagePath)
                    loadImage(this@PlayerStatisticsFragment, uri)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Timber.w(e, "getUrl failed")
                    showInitials()
                }
            }
        } else {
            if (player.hasThumb()) {
                // The bundled thumbnail is loaded only after a layout change, because loadImage
                // needs the view's measured size.
                binding.playerThumb.addOnLayoutChangeListener(LayoutChangeListener {
                    val uri = requireContext().getResourceUri(player.thumb)
                    loadImage(this@PlayerStatisticsFragment, uri)
                })
            } else {
                showInitials()
            }
        }

        binding.playerName.text = player.name
        // Opens the options dialog; the view model is tied to the graph rather than to this
        // fragment.
        binding.filter.listener {
            findNavController().navigate(ActionOnlyNavDirections(R.id.action_playerStatisticsFragment_to_playerStatisticsOptionsDialog))
        }

        // The player is set before either observer is registered.
        viewModel.player.value = player
        // Kind 0 receives the preselected game, which may be null, and decides the initial
        // selection.
        viewModel.games.observeNonNull(viewLifecycleOwner, PlayerGamesObserver(0, this, preselectedGame))

        // Kind 1 recomputes the statistics each time the selected games change, cancelling any
        // computation still running.
        viewModel.selectedGames.observeNonNull(viewLifecycleOwner, PlayerGamesObserver(1, this, player))
    }

}
