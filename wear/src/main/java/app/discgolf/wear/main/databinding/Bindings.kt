/*
 * View bindings for the watch's XML layouts: each class looks up its views by id once, in its
 * constructor, from the inflated root it passes on to LayoutBinding. Every lookup ends in !!, so a
 * layout that lacks one of the ids makes construction throw a NullPointerException instead of
 * leaving a null field. Fields marked @JvmField are plain public fields for Java callers, and the
 * others are Kotlin properties read through getters. The last three classes look up no views at
 * all.
 */
package app.discgolf.wear.main.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.LayoutBinding
import se.galriria.discgolf.wear.R
import se.galriria.discgolf.wear.widget.ProgressView

class ActivityErrorBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val titleView: TextView = root.findViewById(R.id.titleView)!!
    @JvmField val messageView: TextView = root.findViewById(R.id.messageView)!!
    @JvmField val launchButton: Button = root.findViewById(R.id.launchButton)!!
}

class ActivitySelectOrientationBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val orientationText: TextView = root.findViewById(R.id.orientationText)!!
    @JvmField val firstButton: Button = root.findViewById(R.id.firstButton)!!
    @JvmField val secondButton: Button = root.findViewById(R.id.secondButton)!!
}

class ActivityGamePagerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!
    val progressView: ProgressView = root.findViewById(R.id.progressView)!!
}

/**
 * Open so that the not-round variant can inherit these fields. container is the root view itself,
 * not a child found by id.
 */
open class ViewProgressBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val container: View = root
    @JvmField val progressBar: ProgressBar = root.findViewById(R.id.progressBar)!!
    @JvmField val title: TextView = root.findViewById(R.id.title)!!
}

/**
 * Adds nothing of its own, so the not-round layout must also hold views with the ids progressBar
 * and title.
 */
class ViewProgressNotRoundBinding(component: DataBindingComponent?, root: View) : ViewProgressBinding(component, root)

/** A hole card: the hole, the distance from here and each player's score on it. */
class ViewHoleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val holeTitle: TextView = root.findViewById(R.id.holeTitle)!!
    val distance: TextView = root.findViewById(R.id.distance)!!
    val players: LinearLayout = root.findViewById(R.id.players)!!
}

class ViewGameResultsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val results: TextView = root.findViewById(R.id.results)!!
}

class ViewLockGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val lockButton: Button = root.findViewById(R.id.lockButton)!!
}

class ViewExitGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val quitButton: Button = root.findViewById(R.id.quitButton)!!
}

// The older select-game screen's layouts: that screen is now the Compose select-game route.
class ActivitySelectGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

/**
 * Binds no views; only the root goes to LayoutBinding.
 */
class ItemGameBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class ViewPlayerListBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
