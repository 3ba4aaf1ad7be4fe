/*
 * Binds the last-game card: title and subtitle texts plus buttons to resume the game or view its
 * results, each found by id in the root when constructed; inflate builds it from the last-game
 * layout, attaching it to parent only on request.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentLastGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val title: TextView = root.findViewById(R.id.title)!!
    val subtitle: TextView = root.findViewById(R.id.subtitle)!!
    val resumeGame: Button = root.findViewById(R.id.resumeGame)!!
    val viewResults: Button = root.findViewById(R.id.viewResults)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLastGameBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_last_game, parent, attachToParent)
    }
}
