/*
 * Resolves the create-game screen's toolbar, motion layout, action buttons and player list from
 * one root at construction. It also wraps the empty and loading placeholders in their own
 * bindings, so their inner views can be reached too. inflate builds it from the create-game
 * layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.R

class FragmentCreateGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val motionLayout: MotionLayout = root.findViewById(R.id.motionLayout)!!
    val gameType: Button = root.findViewById(R.id.gameType)!!
    val startHole: Button = root.findViewById(R.id.startHole)!!
    val createPlayer: Button = root.findViewById(R.id.createPlayer)!!
    val addFromContact: Button = root.findViewById(R.id.addFromContact)!!
    val saveGame: Button = root.findViewById(R.id.saveGame)!!
    val list: RecyclerView = root.findViewById(R.id.list)!!
    /**
     * The view with id empty becomes the root of a FragmentListEmptyBinding, which then looks up
     * its own three ids inside it, so that included view must contain them or construction throws.
     */
    val empty = FragmentListEmptyBinding(component, root.findViewById(R.id.empty)!!)
    val loading = FragmentListLoadingBinding(component, root.findViewById(R.id.loading)!!)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreateGameBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_create_game, parent, attachToParent)
    }
}
