/*
 * Binds the fragment_start_game layout and exposes only its startGame button, found by id when the
 * binding is built.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentStartGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val startGame: Button = root.findViewById(R.id.startGame)!!

    companion object {
        /**
         * Inflates that layout through DataBindingUtil, attaching it to parent only when
         * attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStartGameBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_start_game, parent, attachToParent)
    }
}
