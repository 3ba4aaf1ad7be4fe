/*
 * Builds parts of the game results screen. They read the game argument, open the throws map for
 * the same game, and show one player's summary view and per-hole dialog. The summary and the
 * dialog both take total and par difference from playerTotal, so their figures match. The dialog
 * gets player and game only through its arguments bundle, so the empty constructor can rebuild it
 * after recreation.
 */
package se.galriria.discgolf.game.result

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import app.discgolf.ui.databinding.FragmentGameResultsPlayerSummaryBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getDistances
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.getPlayedHoleIndexes
import se.galriria.discgolf.scoring.PlayerTexts
import se.galriria.discgolf.settings.DistanceFormatter

/** The results' argument: the game to show. */
data class GameResultsFragmentArgs(val game: Game) : NavArgs {
    companion object {
        /**
         * The !! makes this throw when the bundle has no "game" entry.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = GameResultsFragmentArgs(bundle.getParcelable("game")!!)
    }
}

/** Opens the map of the game's throws. */
class ViewMapClickListener(private val fragment: GameResultsFragment) : View.OnClickListener {
    /**
     * The game is read again from the fragment's arguments and passed on under the same "game" key
     * that fromBundle reads.
     */
    override fun onClick(v: View) = fragment.findNavController()
        .navigate(R.id.viewPlayerThrowsMap, bundleOf("game" to GameResultsFragmentArgs.fromBundle(fragment.requireArguments()).game))
}

/** Hands a tap on a player's summary to the results with that player. */
class PlayerClickCallback(private val onPlayerClicked: (Player) -> Unit, private val player: Player) : () -> Unit {
    override fun invoke() = onPlayerClicked(player)
}

/** The played holes' scores of one player, and how far from the course's par they are. */
private fun Game.playerTotal(player: Player): Pair<Int, Int> {
    // A player with no results counts as 0 strokes and 0 difference.
    val results = findPlayerHoleResults(player) ?: return 0 to 0
    val total = results.calcParSum(playedHoles)
    // For example, 58 strokes over played holes whose par sums to 54 gives 58 to 4.
    return total to total - playedHoles.countPlayedHolesPar(course)
}

/**
 * One player among the winners: name, strokes and par difference, and the longest throw marked on
 * the map, if any. A tap opens the player's holes.
 */
@SuppressLint("ViewConstructor")
class PlayerSummaryView(
    context: Context,
    game: Game,
    player: Player,
    distanceFormatter: DistanceFormatter,
    onClick: () -> Unit,
) : FrameLayout(context) {
    val binding = FragmentGameResultsPlayerSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val (total, diff) = game.playerTotal(player)
        binding.playerName.text = player.name
        binding.playerScore.text = context.getString(R.string.scorecard_player_total, total, PlayerTexts.formatDiff(diff))
        // This is the largest distance that getDistances yields for any hole's throwing locations.
        // It is null when there are none, which leaves the text empty.
        val longest = game.findPlayerHoleResults(player)?.holeResults?.results?.flatMap { it.throwingLocations.getDistances() }?.maxOrNull()
        binding.playerLongestThrow.text = longest?.let { context.getString(R.string.game_result_longest_throw, distanceFormatter.format(it)) }.orEmpty()
        setOnClickListener { onClick() }
    }
}

/** A player's score on each played hole of the game, with the holes out of bounds. */
class PlayerResultDialog() : DialogFragment() {
    /**
     * Player and game go into the arguments, where onCreateDialog reads them back.
     */
    constructor(fragment: Fragment, player: Player, game: Game) : this() {
        arguments = bundleOf("player" to player, "game" to game)
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val player = requireArguments().getParcelable<Player>("player")!!
        val game = requireArguments().getParcelable<Game>("game")!!
        val results = game.findPlayerHoleResults(player)
        // This builds one line per played hole index. For example, a par 3 with no results shows a
        // score of 0 and a difference of -3. The OB tag is added when the hole's out-of-bounds
        // count is non-zero.
        val holes = game.getPlayedHoleIndexes().joinToString("\n") { i ->
            val hole = game.course.holes[i]
            val score = results?.getPar(i) ?: 0
            getString(R.string.game_result_player_hole, hole.number, hole.par, score, PlayerTexts.formatDiff(score - hole.par)) +
                if ((results?.getOutOfBounds(i) ?: 0) != 0) " " + getString(R.string.scorecard_ob) else ""
        }
        val (total, diff) = game.playerTotal(player)
        // Line breaks in the formatted title are turned into spaces before it is set.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.scorecard_player_info, player.name, total, PlayerTexts.formatDiff(diff)).replace('\n', ' '))
            .setMessage(holes)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
