/*
 * Binds one list_item_selectable_player row: order, name and games text views plus a
 * playerSelected checkbox, each looked up by id once when the binding is built.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

/**
 * Every lookup ends in !!, so any missing id throws NullPointerException here.
 */
class ListItemSelectablePlayerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val playerOrder: TextView = root.findViewById(R.id.playerOrder)!!
    val playerName: TextView = root.findViewById(R.id.playerName)!!
    val playerGames: TextView = root.findViewById(R.id.playerGames)!!
    val playerSelected: CheckBox = root.findViewById(R.id.playerSelected)!!

    companion object {
        /**
         * Inflates the row layout and returns this binding; Java can call it statically.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemSelectablePlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_selectable_player, parent, attachToParent)
    }
}
