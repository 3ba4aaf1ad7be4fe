/*
 * Feeds the pager of the older scorecard. Each CardItem picks a layout that doubles as its view
 * type and is bound to a data-binding view. Hole cards show the hole number, its par, the distance
 * to the basket when it can be known, and each player's value with the selected one in bold;
 * tapping a name reports that player's index to the activity. The summary card totals the played
 * holes. The lock and quit cards wire their buttons to the activity. Diff compares cards by kind
 * and hole index, while PlayerDiffCallback rebinds only the hole cards after a selection change.
 */
package se.galriria.discgolf.wear.ui.scorecard.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.wear.main.databinding.ViewExitGameBinding
import app.discgolf.wear.main.databinding.ViewGameResultsBinding
import app.discgolf.wear.main.databinding.ViewHoleBinding
import app.discgolf.wear.main.databinding.ViewLockGameBinding
import kotlin.math.roundToInt
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.calcPlayedHolesPar
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.wear.R
import se.galriria.discgolf.wear.ui.scorecard.GamePagerActivity

/**
 * The cards are data classes, with QuitCard as a single object, so Diff can compare their contents
 * with ==.
 */
sealed class CardItem {
    /**
     * Only the GpsLocation half of location is read here.
     */
    data class HoleCard(val holeIndex: Int, val game: Game, val isAmbient: Boolean, val location: Pair<GpsLocation, Long>?) : CardItem()
    data class SummaryCard(val game: Game) : CardItem()
    data class LockCard(val game: Game) : CardItem()
    object QuitCard : CardItem()
}

/** One card per page: the holes in playing order, then the summary, lock and quit cards. */
class GameAdapter(
    private val activity: GamePagerActivity,
    private val showLocation: Boolean,
    private val showTotalParSum: Boolean,
    val holeCount: Int
) : ListAdapter<CardItem, GameAdapter.CardHolder>(Diff) {
    /**
     * Read only at bind time, so hole cards show a new value only after they are rebound.
     */
    var selectedPlayer = 0

    class CardHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Layout IDs serve as view types, so onCreateViewHolder can inflate straight from viewType.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CardItem.HoleCard -> R.layout.view_hole
        is CardItem.SummaryCard -> R.layout.view_game_results
        is CardItem.LockCard -> R.layout.view_lock_game
        CardItem.QuitCard -> R.layout.view_exit_game
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // Full-size layout params make each card fill a pager page whatever the layout's root
        // declares.
        binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return CardHolder(binding)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        when (val card = getItem(position)) {
            is CardItem.HoleCard -> bindHole(holder.binding as ViewHoleBinding, card)
            is CardItem.SummaryCard -> (holder.binding as ViewGameResultsBinding).results.text =
                card.game.playerHoleResults.joinToString("\n") { player ->
                    val total = player.holeResults.results.filterIndexed { i, _ -> card.game.playedHoles.hasPlayed(i) }.sumOf { it.par }
                    // Only played holes count. For example, values 3, 4 and 5 with the third hole
                    // unplayed give 7. If the par of the played holes is 6, the line reads "name 7
                    // (+1)".
                    if (showTotalParSum) "%s %d (%+d)".format(player.player.name, total, total - card.game.calcPlayedHolesPar())
                    else "%s %d".format(player.player.name, total)
                }
            is CardItem.LockCard -> (holder.binding as ViewLockGameBinding).lockButton.setOnClickListener { activity.lockGame(true) }
            CardItem.QuitCard -> (holder.binding as ViewExitGameBinding).quitButton.setOnClickListener { activity.onQuit() }
        }
    }

    private fun bindHole(binding: ViewHoleBinding, card: CardItem.HoleCard) {
        val context = binding.root.context
        // Throws if holeIndex is past the course's holes, so a hole card must name an existing
        // hole.
        val hole = card.game.course.holes[card.holeIndex]
        binding.holeTitle.text = context.getString(R.string.hole_strokes, card.holeIndex + 1) + " · " +
            context.getString(R.string.player_hole_par, hole.par)
        val here = card.location?.first
        // The distance shows only with location enabled, a known position and a set basket.
        // Otherwise the text is cleared, so a reused view does not keep an old distance.
        // distFrom's result is rounded, so 87.6 shows as "88 m".
        binding.distance.text = if (showLocation && here != null && hole.end.isSet())
            context.getString(R.string.distance_to_basket, "${(here distFrom hole.end).roundToInt()} m") else ""
        // Clearing first keeps rebinds from stacking player rows.
        binding.players.removeAllViews()
        card.game.playerHoleResults.forEachIndexed { index, player ->
            binding.players.addView(TextView(context).apply {
                // A player with no result for this hole shows 0.
                text = "%s  %d".format(player.player.name, player.holeResults.results.getOrNull(card.holeIndex)?.par ?: 0)
                setTextColor(context.getColor(if (card.isAmbient) R.color.progress_fg_ambient else android.R.color.white))
                if (index == selectedPlayer) setTypeface(typeface, Typeface.BOLD)
                // The index is reported, so it matches positions in playerHoleResults.
                setOnClickListener { activity.onPlayerSelected(index) }
            })
        }
    }

    object Diff : DiffUtil.ItemCallback<CardItem>() {
        /**
         * Cards match by kind, and hole cards also by hole index. For any other kind, both indexes
         * are null, so kind alone decides.
         */
        override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem) =
            oldItem::class == newItem::class && (oldItem as? CardItem.HoleCard)?.holeIndex == (newItem as? CardItem.HoleCard)?.holeIndex

        /**
         * Data-class equality, so any change in game, ambient flag or location counts as changed.
         */
        override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem) = oldItem == newItem
    }
}

/** Against the same list: the hole cards change, as they show who is selected. */
class PlayerDiffCallback(private val list: List<CardItem>, private val holeCount: Int, private val selected: Int) : DiffUtil.Callback() {
    override fun getOldListSize() = list.size

    override fun getNewListSize() = list.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItemPosition == newItemPosition

    /**
     * Positions below holeCount report changed and are rebound; later cards keep their views. This
     * relies on hole cards coming first. For example, with holeCount 18, positions 0–17 rebind and
     * 18–20 stay.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItemPosition >= holeCount
}
