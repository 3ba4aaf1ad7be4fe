/*
 * Shows each PlayerListItem as a checkable row with the player's name, game count and place in the
 * playing order. Taps go to the listener, and rows change only when a new list is submitted.
 */
package se.galriria.discgolf.game.create

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.ListItemSelectablePlayerBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.settings.Settings

/**
 * The players to pick from: each shows its place in the playing order once picked; a tap picks
 * or drops it.
 */
class PlayerListAdapter(private val listener: Listener, settings: Settings) :
    ListAdapter<PlayerListItem, PlayerListAdapter.ViewHolder>(Diff) {

    interface Listener {
        fun togglePlayerSelection(player: se.galriria.discgolf.model.Player)
    }

    class ViewHolder(val binding: ListItemSelectablePlayerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ListItemSelectablePlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val resources = binding.root.resources
        binding.playerName.text = item.player.name
        /**
         * The count both picks the plural form and fills in the number, so 1 uses the singular
         * text and 3 the plural.
         */
        binding.playerGames.text = resources.getQuantityString(R.plurals.player_game_count, item.gameCount, item.gameCount)
        /**
         * index is the zero-based place in the playing order, or -1 if not picked. Index 0 shows
         * 1, index 2 shows 3, and -1 shows nothing with the box unchecked.
         */
        binding.playerOrder.text = if (item.index >= 0) (item.index + 1).toString() else ""
        binding.playerSelected.isChecked = item.index >= 0
        /**
         * The listener is set again on each bind, so a recycled row reports the player it shows
         * now.
         */
        binding.root.setOnClickListener { listener.togglePlayerSelection(item.player) }
    }

    private object Diff : DiffUtil.ItemCallback<PlayerListItem>() {
        /**
         * Rows match by player id, so a player whose order or game count changes is redrawn in
         * place. Contents compare the whole item, including Player's own equality.
         */
        override fun areItemsTheSame(oldItem: PlayerListItem, newItem: PlayerListItem) = oldItem.player.id == newItem.player.id
        override fun areContentsTheSame(oldItem: PlayerListItem, newItem: PlayerListItem) = oldItem == newItem
    }
}
