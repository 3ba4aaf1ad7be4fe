/*
 * Adapter and listeners for the portrait score sheet. The fragment's view model gives lists of
 * ScorecardRow, which ScorecardObserver submits to the adapter. The adapter diffs rows by player
 * id and binds each row's name, total, par difference and score. The minus, plus and score buttons
 * report changes of -1, +1 and 0 through the Listener. ScorecardAdapterListener turns a change
 * into the player's hole results with a decreased, increased or unchanged score, passed to
 * ScorecardPortraitFragment.onHoleScoreChanged. A tap on a name opens the player's dialog with the
 * player's id and the hole's index.
 */
package se.galriria.discgolf.scoring.portrait

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.ListItemScorecardPlayerBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.decPar
import se.galriria.discgolf.model.incPar
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment
import se.galriria.discgolf.scoring.PlayerTexts
import se.galriria.discgolf.scoring.ScorecardRow
import se.galriria.discgolf.settings.Settings

/**
 * The score sheet of the hole shown: a row per player with their score, which the buttons lower
 * or raise and a tap on it confirms; a tap on the name opens the player's hole.
 */
class ScorecardAdapter(private val listener: Listener, settings: Settings) :
    ListAdapter<ScorecardRow, ScorecardAdapter.ViewHolder>(Diff) {

    interface Listener {
        /**
         * The change is -1, +1 or 0; 0 confirms the score shown without changing it.
         */
        fun onScoreChanged(row: ScorecardRow, change: Int)
        fun onPlayerClicked(row: ScorecardRow)
    }

    class ViewHolder(val binding: ListItemScorecardPlayerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemScorecardPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        binding.playerName.text = row.player.name
        /**
         * E.g. a total of 12 and a parDiff of 3 fill the string with 12 and "+3"; a parDiff of 0
         * gives "0".
         */
        binding.playerTotal.text = context.getString(R.string.scorecard_player_total, row.total, PlayerTexts.formatDiff(row.parDiff))
        binding.score.text = row.result.par.toString()
        // An unplayed hole shows its par, greyed, until a score is given.
        binding.score.setTextColor(ContextCompat.getColor(context, if (row.played) R.color.colorOnSecondary else R.color.colorDisabledDark))
        /**
         * The click listeners are set again at each bind so that a recycled holder reports the row
         * it now shows, not one it showed before.
         */
        binding.decScore.setOnClickListener { listener.onScoreChanged(row, -1) }
        binding.incScore.setOnClickListener { listener.onScoreChanged(row, 1) }
        binding.score.setOnClickListener { listener.onScoreChanged(row, 0) }
        binding.playerName.setOnClickListener { listener.onPlayerClicked(row) }
    }

    private object Diff : DiffUtil.ItemCallback<ScorecardRow>() {
        /**
         * Rows match by player id, so a new score is shown as a change of the same row rather than
         * as a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: ScorecardRow, newItem: ScorecardRow) = oldItem.player.id == newItem.player.id
        /**
         * Data class equality compares every field, so a change to played, total or parDiff alone
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: ScorecardRow, newItem: ScorecardRow) = oldItem == newItem
    }
}

/** Scores the portrait scorecard's players, and opens a player's hole. */
class ScorecardAdapterListener(private val fragment: ScorecardPortraitFragment) : ScorecardAdapter.Listener {
    override fun onScoreChanged(row: ScorecardRow, change: Int) =
        ScorecardPortraitFragment.onHoleScoreChanged(fragment, row.player, row.holeIndex) {
            when {
                change > 0 -> it.incPar(row.holeIndex)
                change < 0 -> it.decPar(row.holeIndex)
                else -> it
            }
        }

    override fun onPlayerClicked(row: ScorecardRow) = fragment.findNavController()
        .navigate(R.id.playerScorecardDialog, bundleOf("playerId" to row.player.id, "holeIndex" to row.holeIndex))
}

/** Shows the score sheet's rows. */
class ScorecardObserver(private val fragment: ScorecardPortraitFragment) : Observer<Any> {
    /**
     * The observed value must be a List<ScorecardRow>. When the view is gone or the list has
     * another adapter, nothing is submitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any) {
        (fragment.binding?.playerScores?.adapter as? ScorecardAdapter)?.submitList(value as List<ScorecardRow>)
    }
}

/** Brings the top of the score sheet into view when the game's players change. */
class ScorecardPlayersObserver(private val fragment: ScorecardPortraitFragment) : (List<Player>) -> Unit {
    override fun invoke(players: List<Player>) {
        // The sheet goes back to its first row for any change in the players.
        fragment.binding?.playerScores?.scrollToPosition(0)
    }
}
