/*
 * Lists the course's holes and turns taps into calls on the listener. The par buttons send a copy
 * of the hole with par one lower or higher, and the map button sends the row's position. The
 * adapter never changes its own list; the list submitted afterwards is diffed by hole number.
 */
package se.galriria.discgolf.course.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.ListItemCourseHolesBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.settings.Settings

/**
 * The course's holes: each with its par, which the buttons change within 1 to 99, its length,
 * and a button to place it on the map.
 */
class HoleAdapter(private val settings: Settings, private val listener: Listener) :
    ListAdapter<Hole, HoleAdapter.Holder>(Diff) {

    interface Listener {
        fun onEditHole(position: Int)
        fun onUpdateHole(hole: Hole)
        fun onStartPositionChanged(x: Int, y: Int)
    }

    class Holder(val binding: ListItemCourseHolesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ListItemCourseHolesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val hole = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        binding.number.text = context.getString(R.string.hole_no, hole.number)
        binding.par.text = hole.par.toString()
        /**
         * A length of zero or less shows nothing.
         */
        binding.distance.text = if (hole.distance > 0) settings.distanceUnits.formatWithUnit(hole.distance) else ""
        /**
         * The buttons are disabled at the par limits, so a change never leaves MIN_HOLE_PAR to
         * MAX_HOLE_PAR. A par of 4 sends a copy with 3 or 5.
         */
        binding.parDown.isEnabled = hole.par > Hole.MIN_HOLE_PAR
        binding.parUp.isEnabled = hole.par < Hole.MAX_HOLE_PAR
        binding.parDown.setOnClickListener { listener.onUpdateHole(hole.copy(par = hole.par - 1)) }
        binding.parUp.setOnClickListener { listener.onUpdateHole(hole.copy(par = hole.par + 1)) }
        /**
         * Read at click time, because the row may have moved since binding. It is
         * RecyclerView.NO_POSITION while the row is being removed.
         */
        binding.editMap.setOnClickListener { listener.onEditHole(holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<Hole>() {
        /**
         * Holes are the same row when their numbers match, so a par change redraws the row rather
         * than replacing it.
         */
        override fun areItemsTheSame(oldItem: Hole, newItem: Hole) = oldItem.number == newItem.number
        override fun areContentsTheSame(oldItem: Hole, newItem: Hole) = oldItem == newItem
    }
}

/** Scrolls the editor so that a child view shows. */
class ScrollPositionController {
    interface Listener {
        fun scrollToChild(child: android.view.View)
    }
}
