/*
 * Shows the course list's rows, titles and courses alike, with one layout per kind of row, and
 * routes each tap to the Listener. The layout resource id doubles as the view type, so
 * getItemViewType and onCreateViewHolder must name the same three layouts. Title rows are set up
 * once when created. Course rows get their texts and click handlers on every bind.
 */
package se.galriria.discgolf.course.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.ListItemCourseBinding
import app.discgolf.ui.databinding.ListItemLocalCoursesTitleBinding
import app.discgolf.ui.databinding.ListItemServerCoursesTitleBinding
import se.galriria.discgolf.common.formatSummary
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.ServerCourse
import se.galriria.discgolf.settings.Settings

/**
 * The course list: a tap on a course selects it, a long tap shows its details.
 */
class CourseListAdapter(private val listener: Listener, private val settings: Settings) :
    ListAdapter<CourseListItem, CourseListAdapter.Holder>(Diff) {

    interface Listener {
        fun showCourseDialog(course: Course)
        fun showServerCourseDialog(course: ServerCourse)
        fun onCourseSelected(course: Course)
        fun onServerCourseClicked(course: ServerCourse)
        fun onRefreshRequested()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Local and Server rows both use the course layout; the two titles each have their own.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        CourseListItem.LocalTitle -> R.layout.list_item_local_courses_title
        CourseListItem.ServerTitle -> R.layout.list_item_server_courses_title
        else -> R.layout.list_item_course
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(when (viewType) {
            R.layout.list_item_local_courses_title -> ListItemLocalCoursesTitleBinding.inflate(inflater, parent, false).root
            // The refresh button carries no row data, so its handler is set once when the view is
            // created.
            R.layout.list_item_server_courses_title -> ListItemServerCoursesTitleBinding.inflate(inflater, parent, false).also { title ->
                title.refresh.setOnClickListener { listener.onRefreshRequested() }
            }.root
            else -> ListItemCourseBinding.inflate(inflater, parent, false).root
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Title rows show nothing that changes, so binding skips them.
        if (item !is CourseListItem.Local && item !is CourseListItem.Server) return
        // Wraps the existing row view instead of inflating a new one.
        val binding = ListItemCourseBinding(null, holder.itemView)
        val context = holder.itemView.context
        when (item) {
            is CourseListItem.Local -> {
                binding.name.text = item.course.name
                binding.info.text = item.course.formatSummary(context, settings)
                binding.root.setOnClickListener { listener.onCourseSelected(item.course) }
                // Returning true consumes the long tap, so the plain click handler does not fire
                // as well.
                binding.root.setOnLongClickListener { listener.showCourseDialog(item.course); true }
            }
            is CourseListItem.Server -> {
                binding.name.text = item.course.name
                // Server rows show hole count and par, without a distance.
                binding.info.text = context.getString(R.string.course_info_without_distance, item.course.holeCount, item.course.par)
                binding.root.setOnClickListener { listener.onServerCourseClicked(item.course) }
                binding.root.setOnLongClickListener { listener.showServerCourseDialog(item.course); true }
            }
            else -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<CourseListItem>() {
        /**
         * Phone courses match by their id and server courses by their server id. Titles are
         * singletons, so each matches only itself. A local row and a server row never match.
         */
        override fun areItemsTheSame(oldItem: CourseListItem, newItem: CourseListItem) = when {
            oldItem is CourseListItem.Local && newItem is CourseListItem.Local -> oldItem.course.id == newItem.course.id
            oldItem is CourseListItem.Server && newItem is CourseListItem.Server -> oldItem.course.serverId == newItem.course.serverId
            else -> oldItem == newItem
        }

        /**
         * Relies on the data classes' equality, so any change to the wrapped course redraws the
         * row.
         */
        override fun areContentsTheSame(oldItem: CourseListItem, newItem: CourseListItem) = oldItem == newItem
    }
}
