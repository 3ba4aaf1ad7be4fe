/*
 * Shows games as rows with a title, the players and a check box, and hands a tapped row's
 * SelectableGame to the GameSelectionToggle. The adapter never changes the box itself. The box
 * changes only when a new list with that item's new selected flag is submitted and DiffUtil
 * rebinds the row.
 */
package se.galriria.discgolf.game.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.main.game.selection.SelectableGame
import java.text.DateFormat
import se.galriria.discgolf.R

/** Picks the games the statistics count: what a tap on a game's row does. */
fun interface GameSelectionToggle {
    fun toggle(game: SelectableGame)
}

/** The games that statistics may count, each with a box that says whether it counts. */
class CourseGamesAdapter(private val listener: GameSelectionToggle) :
    ListAdapter<SelectableGame, CourseGamesAdapter.GameViewHolder>(object : DiffUtil.ItemCallback<SelectableGame>() {
        /**
         * Rows count as the same game when the ids match, so a toggled game is rebound in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: SelectableGame, newItem: SelectableGame) = oldItem.game.id == newItem.game.id
        /**
         * Any inequality between the old and new items, such as a changed selection, rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: SelectableGame, newItem: SelectableGame) = oldItem == newItem
    }) {

    class GameViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GameViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_selectable_game, parent, false))

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            // The date is the game's updated time, in the device locale's default date style.
            findViewById<TextView>(R.id.gameTitle)!!.text = "${item.game.course.name}, ${DateFormat.getDateInstance().format(item.game.updated)}"
            // Player names are joined with the default ", " separator.
            findViewById<TextView>(R.id.gamePlayers)!!.text = item.game.playerHoleResults.joinToString { it.player.name }
            findViewById<CheckBox>(R.id.gameSelected)!!.isChecked = item.selected
            // The listener keeps the item bound here, so each rebind replaces it with the current
            // one.
            setOnClickListener { listener.toggle(item) }
        }
    }
}
