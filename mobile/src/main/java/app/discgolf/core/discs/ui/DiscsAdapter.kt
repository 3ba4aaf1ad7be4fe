/*
 * Shows the disc list and wires its taps. DiscsAdapter binds each disc's colour, name and a detail
 * line built by DiscsDataSource, and hands taps to DiscListActions. DiscListActions navigates
 * through CreateDiscAction, which carries the disc to the edit screen.
 */
package app.discgolf.core.discs.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.R
import se.galriria.discgolf.discs.model.Disc
import se.galriria.discgolf.discs.ui.DiscsFragment

/** Opens the edit screen: for this disc, or for a new one. */
class CreateDiscAction(private val disc: Disc?) : NavDirections {
    override val actionId = R.id.actionEditDisc
    /**
     * A null disc still goes into the bundle under "disc", which stands for a new disc.
     */
    override val arguments get() = bundleOf("disc" to disc)
}

/** What a tap on a disc of the list does. */
class DiscListActions(private val fragment: DiscsFragment) {
    fun open(disc: Disc) = fragment.findNavController().navigate(CreateDiscAction(disc))
}

/** The texts the list shows of a disc. */
class DiscsDataSource(private val fragment: DiscsFragment) {
    /**
     * The enum's ordinal indexes the disc_types array, so the array must follow the enum's order;
     * a disc with no type gives "".
     */
    fun typeName(disc: Disc): String = disc.type?.let { fragment.resources.getStringArray(R.array.disc_types)[it.ordinal] }.orEmpty()

    /**
     * Joins the parts that are not blank with " · ". The flight numbers appear only when all four
     * are set. For example, type name T, numbers 12, 5, -1, 3, manufacturer "M" and a blank
     * plastic give "T · 12 | 5 | -1 | 3 · M".
     */
    fun details(disc: Disc): String = listOf(
        typeName(disc),
        listOfNotNull(disc.speed, disc.glide, disc.turn, disc.fade).takeIf { it.size == 4 }?.joinToString(" | "),
        listOf(disc.manufacturer, disc.plasticName).filter { it.isNotBlank() }.joinToString(" ").ifBlank { null },
    ).filterNot { it.isNullOrBlank() }.joinToString(" · ")
}

class DiscsAdapter(private val actions: DiscListActions, private val dataSource: DiscsDataSource) :
    ListAdapter<Disc, DiscsAdapter.DiscViewHolder>(object : DiffUtil.ItemCallback<Disc>() {
        /**
         * Identity is the id, so an edited disc is updated in place rather than removed and added
         * again.
         */
        override fun areItemsTheSame(oldItem: Disc, newItem: Disc) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Disc, newItem: Disc) = oldItem == newItem
    }) {

    class DiscViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DiscViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_disc, parent, false))

    override fun onBindViewHolder(holder: DiscViewHolder, position: Int) {
        val disc = getItem(position)
        with(holder.itemView) {
            findViewById<View>(R.id.discColor)!!.backgroundTintList = ColorStateList.valueOf(disc.color)
            findViewById<TextView>(R.id.discName)!!.text = disc.name
            findViewById<TextView>(R.id.discDetails)!!.text = dataSource.details(disc)
            // Discs that are not checked are dimmed to half opacity.
            alpha = if (disc.checked) 1f else 0.5f
            setOnClickListener { actions.open(disc) }
        }
    }
}

class NavigateUpListener(private val fragment: DiscsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController().navigateUp()
    }
}
