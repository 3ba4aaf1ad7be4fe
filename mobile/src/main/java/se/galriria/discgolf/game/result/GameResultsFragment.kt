/*
 * Shows the results of a finished game: a toolbar, players ranked into numbered winner groups, an
 * optional map button, and up to four charts. onCreateView inflates the binding, and onViewCreated
 * reads the game from the navigation arguments. groupPlayers buckets the players by score to fill
 * the winners view. A coroutine then builds the chart models on a background dispatcher and
 * returns to the main thread to draw each one or hide it. The binding is valid only between
 * onCreateView and onDestroyView, and code that reaches it through !! relies on that window.
 */
package se.galriria.discgolf.game.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.github.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.github.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.MapUtils
import app.discgolf.ui.databinding.FragmentGameResultsBinding
import app.discgolf.ui.databinding.FragmentGameResultsWinnerGroupBinding as WinnerGroupBinding
import se.galriria.discgolf.scoring.groupsScore
import se.galriria.discgolf.scoring.holesScores
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.scoring.holeRange
import se.galriria.discgolf.util.showDialog
import se.galriria.discgolf.util.supportActionBar
import se.galriria.discgolf.util.toHexColor
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getDistances
import se.galriria.discgolf.model.hasMarkedLies
import se.galriria.discgolf.model.hasPlayed
import se.galriria.discgolf.model.hasPlayedAtLeastOneHole
import se.galriria.discgolf.model.players

class GameResultsFragment : BaseFragment() {

  /**
   * The game shown here always comes from the navigation arguments, and nothing in this fragment
   * changes it.
   */
  private val navArgs : GameResultsFragmentArgs by navArgs()
  /**
   * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
   * exists.
   */
  private var binding: FragmentGameResultsBinding? = null

  companion object {
    const val DEFAULT_INDEX = 0
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val b: FragmentGameResultsBinding = FragmentGameResultsBinding.inflate(
      inflater,
      container, false
    )

    this.binding = b

    return b.root
  }

  /**
   * Dropping the binding here means the fragment keeps no reference to views after its view is
   * destroyed.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    this.binding = null
  }

  /**
   * Fills the static parts first, namely the toolbar, game bindings, winner groups and map button.
   * Charts come after, because building them walks every hole of every player.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val game = navArgs.game
    val course = game.course
    Timber.d("Game: %s", game)

    val b = this.binding!!

    // Setup toolbar
    val actionBar: ActionBar? = supportActionBar(this, b.toolbar)
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true)
      actionBar.setHomeButtonEnabled(true)

      actionBar.setTitle(R.string.activity_results_title)
      actionBar.subtitle = course.name
    }

    b.toolbar.setNavigationOnClickListener(navigationClickListener)

    b.game.set(game)
    b.gameTitle.set(game)

    // Winner summary view.
    val winnersView: WinnersView = b.winnersView
    val distanceFormatter = settings().distanceFormatter()

    // One handler serves every summary view, and each PlayerClickCallback pairs it with a single
    // player.
    val onPlayerClicked = PlayerClickHandler(this, game)
    // Clears whatever the groups container already holds, so the groups below are the only ones
    // shown.
    winnersView.binding.groups.removeAllViews()

    val grouped = groupPlayers(game)

    // Sort highest first.
    val keys = grouped.keys.sortedDescending()
    for (index in keys.indices) {
      val group = WinnerGroupBinding.inflate(
        LayoutInflater.from(winnersView.context),
        winnersView.binding.groups, true
      )
      group.groupNumber.text = (index + 1).toString()

      val players = grouped[keys[index]]
      players?.forEach {
        val summary = PlayerSummaryView(
          winnersView.context, game, it, distanceFormatter,
          PlayerClickCallback(onPlayerClicked, it)
        )
        group.players.addView(summary)
      }
    }

    // The map is only offered when lies have been marked.
    if (game.hasPlayedAtLeastOneHole() && game.hasMarkedLies()) {
      b.viewMap.setOnClickListener(ViewMapClickListener(this))
    } else {
      b.viewMap.hide()
    }

    // Build the charts off the main thread, with the context taken here, as the fragment may be
    // detached before they are built.
    val context = requireContext()
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
      // Counts, for each player, how many played holes ended at each offset from the hole's par.
      // The offset is clamped to -4..4, so an offset of +6 is counted as +4.
      val playerParDiffDistributionModel =
        if (game.hasPlayedAtLeastOneHole()) {
          // These bounds are shared by all players, so every series covers the same offset range
          // and has as many points as there are categories.
          var min = Int.MAX_VALUE
          var max = Int.MIN_VALUE
          val map = game.playerHoleResults.map {
            val parCount = HashMap<Int, Int>()
            it.holeResults.results.forEachIndexed { index, oldHole ->
              if (game.hasPlayed(index)) {
                val relPar = (oldHole.par - game.course.holes[index].par)
                  .coerceIn(-4..4)
                parCount[relPar] = (parCount[relPar] ?: 0) + 1

                if (relPar < min) {
                  min = relPar
                }

                if (relPar > max) {
                  max = relPar
                }
              }
            }
            it.player to parCount
          }
            .toMap()

          // Series data run from min to max in order, and an offset a player never hit counts as
          // 0. With min = -1 and max = 2, each series has four values for -1, 0, 1 and 2.
          val series = map.map { (player, data) ->
            AASeriesElement().name(player.name).data(
              (min..max).map { rel ->
                data[rel] ?: 0
              }
                .toTypedArray()
            )
          }

          Timber.d("Found min = $min and max = $max")

          val labels = context.resources.getStringArray(R.array.par_diff_labels)
          // Label index 0 belongs to offset -4, hence the +4 shift. With min = -1 and max = 2, the
          // slice is 3..6, which gives four labels that line up with the series data.
          val categories = labels.slice((min + 4)..(max + 4))
            .toTypedArray()

          context.let {
            MapUtils.createChartModel(it)
              .chartType(AAChartType.Column)
              .title(context.getString(R.string.game_result_player_par_diff_distribution_title))
              .yAxisTitle(context.getString(R.string.game_result_par_count))
              .series(series.toTypedArray())
              .categories(categories)
          }
        } else {
          null
        }

      // A column chart of each player's value.par per hole, with unplayed holes drawn as 0 and the
      // course par overlaid.
      val playerParModel =
        if (game.hasPlayedAtLeastOneHole()) {
          val parLimitColor = toHexColor(
            ContextCompat.getColor(context, R.color.colorOnSecondary)
          )
          // Par is a stepped line series with point selection and mouse tracking turned off. It is
          // appended after the player columns, so it is drawn as one extra series over them.
          val parElement = AASeriesElement()
            .name(context.getString(R.string.par))
            .type(AAChartType.Line)
            .color(parLimitColor)
            .lineWidth(0f)
            .allowPointSelect(false)
            .enableMouseTracking(false)
            .step("left")
            .data(game.course.holes.map {
              it.par
            }.toTypedArray())

          val chartData = game.playerHoleResults.map {
            AASeriesElement()
              .name(it.player.name)
              .data(it.holeResults.results.mapIndexed { index, value ->
                if (game.hasPlayed(index)) {
                  value.par
                } else {
                  0
                }
              }.toTypedArray())
          }.toTypedArray()

          // Each category shows the hole number with its par under it, using an HTML line break as
          // the chart expects.
          val categories = game.course.holes.map {
            "${it.number}<br>(${it.par})"
          }.toTypedArray()

          // Sets a minimum plot width so each player-hole column gets room, and the plot scrolls
          // beyond that. For example, an 8 px margin with 3 players and 18 holes gives 8 × 3 × 18
          // = 432 px.
          val playerHoleWidth =
            context.resources.getDimensionPixelSize(R.dimen.margin_small) *
                game.playerHoleResults.size * game.course.holeCount

          Timber.d("Setting chartPxWidth = $playerHoleWidth")

          context.let { c ->
            MapUtils.createChartModel(c)
              .chartType(AAChartType.Column)
              .title(context.getString(R.string.game_result_player_results_title))
              .yAxisTitle(context.getString(R.string.game_result_par))
              .scrollablePlotArea(
                AAScrollablePlotArea()
                  .minWidth(playerHoleWidth)
                  .scrollPositionX(0f)
              )
              .series(arrayOf(*chartData, parElement))
              .categories(categories)
          }
        } else {
          null
        }

      // Same layout as the previous chart, but each value is the player's value minus the hole's
      // par. A 5 on a par 3 gives +2, and unplayed holes give 0.
      val playerParDiffModel =
        if (game.hasPlayedAtLeastOneHole()) {
          val chartData = game.playerHoleResults.map {
            AASeriesElement()
              .name(it.player.name)
              .data(it.holeResults.results.mapIndexed { index, value ->
                if (game.hasPlayed(index)) {
                  value.par - game.course.holes[index].par
                } else {
                  0
                }
              }.toTypedArray())
          }

          val categories = game.course.holes.map {
            "${it.number}<br>(${it.par})"
          }.toTypedArray()

          val playerHoleWidth =
            context.resources.getDimensionPixelSize(R.dimen.margin_small) *
                game.playerHoleResults.size * game.course.holeCount

          Timber.d("Setting chartPxWidth = $playerHoleWidth")

          context.let { c ->
            MapUtils.createChartModel(c)
              .chartType(AAChartType.Column)
              .title(context.getString(R.string.game_result_player_results_title))
              .yAxisTitle(context.getString(R.string.game_result_par_diff))
              .scrollablePlotArea(
                AAScrollablePlotArea()
                  .minWidth(playerHoleWidth)
                  .scrollPositionX(0f)
              )
              .series(chartData.toTypedArray())
              .categories(categories)
          }
        } else {
          null
        }

      val distanceFormatter = settings().distanceFormatter()
      // Built only when lies were marked, which matches the condition for showing the map button.
      val playerDistanceModel =
        if (game.hasPlayedAtLeastOneHole() && game.hasMarkedLies()) {
          val chartData: Array<AASeriesElement> = game.playerHoleResults.map {
            AASeriesElement()
              .name(it.player.name)
              .data(it.holeResults.results.mapIndexed { index, value ->
                val data: Array<out Number?> = if (game.hasPlayed(index)) {
                  val distances = value.throwingLocations.getDistances()
                  if (distances.isNotEmpty()) {
                    arrayOf(
                      distances.minOrNull()?.let { distanceFormatter.convertDistance(it).roundToInt() },
                      distances.maxOrNull()?.let { distanceFormatter.convertDistance(it).roundToInt() }
                    )
                  } else {
                    arrayOf(0.0, 0.0)
                  }
                } else {
                  arrayOf(0.0, 0.0)
                }

                data
              }.toTypedArray())
          }.toTypedArray()

          // Categories show the hole number with its length formatted in the same unit as the y
          // axis.
          val categories = game.course.holes.map {
            "${it.number}<br>(${distanceFormatter.formatDistance(it.distance)})"
          }.toTypedArray()

          val playerHoleWidth =
            context.resources.getDimensionPixelSize(R.dimen.margin_small) *
                game.playerHoleResults.size * game.course.holeCount

          Timber.d("Setting chartPxWidth = $playerHoleWidth")

          context.let { c ->
            MapUtils.createChartModel(c)
              .chartType(AAChartType.Columnrange)
              .title(context.getString(R.string.throwing_distance_stats))
              .yAxisTitle(distanceFormatter.unit.label)
              .scrollablePlotArea(
                AAScrollablePlotArea()
                  .minWidth(playerHoleWidth)
                  .scrollPositionX(0f)
              )
              .series(chartData)
              .categories(categories)
          }

        } else {
          null
        }

      // The views can only be touched on the main thread. A chart whose model is null was skipped
      // above, so its view is hidden rather than left empty.
      withContext(Dispatchers.Main) {
        val chartsBinding = binding!!

        if (playerParDiffDistributionModel == null) {
          chartsBinding.playerParDiffDistributionChart.hide()
        } else {
          chartsBinding.playerParDiffDistributionChart.aa_drawChartWithChartModel(playerParDiffDistributionModel)
        }

        if (playerParModel == null) {
          chartsBinding.playerParChart.hide()
        } else {
          chartsBinding.playerParChart.aa_drawChartWithChartModel(playerParModel)
        }

        if (playerParDiffModel == null) {
          chartsBinding.playerParDiffChart.hide()
        } else {
          chartsBinding.playerParDiffChart.aa_drawChartWithChartModel(playerParDiffModel)
        }

        if (playerDistanceModel == null) {
          chartsBinding.playerDistanceChart.hide()
        } else {
          chartsBinding.playerDistanceChart.aa_drawChartWithChartModel(playerDistanceModel)
        }
      }
    }
  }

  /**
   * Group players by score, where players in the same group share the same score for the
   * game's [GameType].
   *
   * @param game the current game
   * @return players keyed by their group score
   */
  private fun groupPlayers(game: Game): Map<Int, List<Player>> {
    // With no played holes there are no groups, so the winners view is left empty.
    if (game.playedHoles.countPlayedHoles() == 0) {
      return hashMapOf()
    }

    val type = game.type
    val playerParModels = game.playerHoleResults

    // These game types rank each player by an individual total, so players are grouped directly by
    // that total.
    if (
      type == GameType.BogeyPlay ||
      type == GameType.Stableford ||
      type == GameType.ModifiedStableford ||
      type == GameType.StrokePlay
    ) {
      // Finds the hole played last by wrapping around from the starting hole. Starting at index 3
      // on 18 holes gives (3 + 17) % 18 = 2, and starting at 0 gives 17.
      val lastHoleIndex = (game.startingHoleIndex + game.course.holeCount - 1) % game.course.holeCount
      val rangeItr = game.holeRange(game.startingHoleIndex, lastHoleIndex)
      // Every player in game.players must have hole results here, because the !! throws otherwise.
      // Players with equal groupsScore values land in the same list.
      return game.players.groupBy { p ->
        val holes = game.findPlayerHoleResults(p)!!
        game.groupsScore(holes, rangeItr)
      }
    } else if (type == GameType.MatchPlay && game.playerHoleResults.size == 2) {
      val lastHoleIndex = (game.startingHoleIndex + game.course.holeCount - 1) % game.course.holeCount
      // holesScores is keyed by hole index, and the entry for the last hole holds the running
      // match points. If that entry is missing, the result is an empty map.
      val res = game.holesScores(game.startingHoleIndex, lastHoleIndex)[lastHoleIndex] ?: return hashMapOf()
      val firstPoints = res.firstPlayerPoints
      val secondPoints = res.secondPlayerPoints
      val winners: HashMap<Int, List<Player>> = hashMapOf()

      // Different points give two single-player groups keyed by their points. Equal points give
      // one group holding both players, shown as a shared first place.
      if (firstPoints != secondPoints) {
        winners[firstPoints] = listOf(playerParModels.elementAt(0).player)
        winners[secondPoints] = listOf(playerParModels.elementAt(1).player)
      } else {
        // Draw.
        winners[firstPoints] = listOf(playerParModels.elementAt(0).player, playerParModels.elementAt(1).player)
      }
      return winners
    }

    return hashMapOf()
  }

  override val analyticsName: String
    get() = "GameResultsFragment"

  /**
   * Implements a (Player) -> Unit function type so it can be passed as a plain callback. When
   * invoked, it opens a PlayerResultDialog for the tapped player in this game.
   */
  private inner class PlayerClickHandler(
    private val fragment: Fragment,
    private val game: Game
  ) : (Player) -> Unit {
    override fun invoke(player: Player) {
      fragment.showDialog(
        dialog = PlayerResultDialog(fragment, player, game)
      )
    }
  }
}
