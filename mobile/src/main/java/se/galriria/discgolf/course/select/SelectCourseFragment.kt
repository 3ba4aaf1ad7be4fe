/*
 * Shows the courses the user can pick from, refreshes them from the server on a swipe, and
 * downloads a server course on tap before opening its detail screen. The view binding exists only
 * between onCreateView and onDestroyView, and every view access goes through it. An
 * activity-scoped view model provides the course list and map availability as observables. The
 * course observer switches between the list and empty layouts and stops both refresh spinners. The
 * repository is injected in onCreate, and refreshes and downloads run as coroutines in the
 * fragment's lifecycle scope, with failures shown as toasts.
 */
package se.galriria.discgolf.course.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.setClickListener
import se.galriria.discgolf.common.ui.BaseBottomSheetDialog
import se.galriria.discgolf.common.ui.SpacingItemDecoration
import se.galriria.discgolf.course.CourseDialog
import se.galriria.discgolf.course.ServerCourseDialog
import se.galriria.discgolf.data.CourseRepository
import app.discgolf.ui.databinding.FragmentSelectCourseBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.ServerCourse
import se.galriria.discgolf.util.ViewUtils
import se.galriria.dialogs.LoadingDialogs
import se.galriria.discgolf.di.AppComponent
import timber.log.Timber
import java.io.IOException

class SelectCourseFragment : BaseFragment(), CourseListAdapter.Listener {

    /*
     * Views
     */

    private var mBinding: FragmentSelectCourseBinding? = null

    /**
     * Filled by inject(this) in onCreate; as a lateinit property, reading it before then throws.
     */
    @Inject
    lateinit var courseRepository: CourseRepository

    // Shared with the activity, so the store comes from requireActivity()
    private val viewModel: CourseSelectViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).viewModelFactory()
    }

    override val logTag: String
        get() = "SelectCourseFragment"

    /**
     * Only the course id reaches the dialog, as the "courseId" argument; the dialog shows in the
     * child fragment manager under its own tag.
     */
    override fun showCourseDialog(course: Course) {
        val dialog: BaseBottomSheetDialog = CourseDialog()
        ViewUtils.setArguments(dialog, Pair("courseId", course.id))
        dialog.show(childFragmentManager, "course_dialog")
    }

    /**
     * Uses the same "courseId" argument key as the local course dialog but a separate tag, so the
     * two dialog kinds are told apart.
     */
    override fun showServerCourseDialog(course: ServerCourse) {
        val dialog: BaseBottomSheetDialog = ServerCourseDialog()
        ViewUtils.setArguments(dialog, Pair("courseId", course.id))
        dialog.show(childFragmentManager, "server_course_dialog")
    }

    /**
     * Takes the swipe layout whose spinner must stop, and clears it on both success and failure;
     * the course observer also clears both spinners when a new list arrives.
     */
    private fun refreshCoursesList(layout: SwipeRefreshLayout) {
        lifecycleScope.launch {
            try {
                courseRepository.refreshServerCourses()
                Timber.d("refreshServerCourses done (on thread '%s')", Thread.currentThread().name)
                layout.isRefreshing = false
                logAction("Refresh courses succeeded")
            } catch (e: Exception) {
                Timber.e(e, "Failed to load Courses (on thread '%s')", Thread.currentThread().name)
                layout.isRefreshing = false
                // Checks run in order, and anything unmatched keeps the generic message. An
                // IOException gives a communication error, and an HttpException keeps the generic
                // text. An IllegalStateException gives the country message if no country is set,
                // else the state message if no state is set. For example, an IllegalStateException
                // with both country and state set still shows the generic message.
                var messageRes = R.string.error_failed_to_download_courses_data
                if (e is IOException) {
                    messageRes = R.string.error_communication_error
                } else if (e is HttpException) {
                    // HTTP errors keep the generic message
                } else if (e is IllegalStateException && !mSettings.isCountrySet) {
                    messageRes = R.string.error_failed_to_download_courses_country_not_set
                } else if (e is IllegalStateException && !mSettings.isStateSet) {
                    messageRes = R.string.error_failed_to_download_courses_state_not_set
                }
                ViewUtils.showToast(requireContext(), messageRes)
                logError("Refresh courses failed", e)
            }
        }
    }

    private fun updateEmptyText() {
        // A last sync date of 0 counts as never synced, so the title asks for a refresh; otherwise
        // it names the state (US) or the country, falling back to a not-set string when the name
        // is null.
        val hasCourses = mSettings.courseSync.lastSyncDate != 0L
        var text = if (!hasCourses) getString(R.string.no_courses_refresh_title) else if (mSettings.isUs) getString(R.string.no_courses_us_title, mSettings.stateName ?: requireContext().getString(R.string.setting_state_not_set)) else getString(R.string.no_courses_title, mSettings.countryName ?: requireContext().getString(R.string.setting_country_not_set))
        mBinding!!.empty.emptyListTitle.text = text
        // The body text also depends only on whether a sync has happened.
        text = if (hasCourses) getString(R.string.no_courses) else getString(R.string.no_courses_refresh)
        ViewUtils.setText(mBinding!!.empty.emptyListText, text)
    }

    /*
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).inject(this)
        // Without this call the framework does not call the options-menu callbacks below.
        setHasOptionsMenu(true)
    }

    /*
     * Views
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentSelectCourseBinding.inflate(inflater, container, false)
        return mBinding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.select_course, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The map item shows only when mapAvailable is exactly true, so null hides it like false
        // does; a missing item is skipped by the safe call.
        menu.findItem(R.id.select_course_from_map)?.isVisible = viewModel.mapAvailable.value == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBar = ViewUtils.setupToolbar(this, mBinding!!.toolbar)
        if (actionBar != null) {
            actionBar.setIcon(null)
            actionBar.setTitle(R.string.select_course_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }
        mBinding!!.toolbar.setNavigationOnClickListener(navigateUpListener)
        Timber.d("showProgress")
        // Starts in the loading state; the first emission of the course list decides between list
        // and empty.
        mBinding!!.swipeRefreshListLayout.visibility = View.INVISIBLE
        mBinding!!.listGroup.visibility = View.GONE
        mBinding!!.swipeRefreshEmptyLayout.visibility = View.GONE
        mBinding!!.loading.loadingProgress.visibility = View.VISIBLE
        updateEmptyText()
        mBinding!!.recyclerView.setHasFixedSize(true)
        mBinding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = CourseListAdapter(this, mSettings)
        mBinding!!.recyclerView.adapter = adapter
        // 128 dp is converted to pixels for the current screen density before it is passed to the
        // item decoration.
        val heightPadding = ViewUtils.dpToPx(requireContext(), 128).toInt()
        mBinding!!.recyclerView.addItemDecoration(SpacingItemDecoration(0, heightPadding))
        mBinding!!.swipeRefreshEmptyLayout.isEnabled = true
        // Each swipe layout gets its own listener built with that layout, so the refresh stops the
        // spinner the user actually pulled.
        mBinding!!.swipeRefreshEmptyLayout.setOnRefreshListener(RefreshListener(this, mBinding!!.swipeRefreshEmptyLayout))
        mBinding!!.swipeRefreshListLayout.isEnabled = true
        mBinding!!.swipeRefreshListLayout.setOnRefreshListener(RefreshListener(this, mBinding!!.swipeRefreshListLayout))
        // Tapping the empty area draws attention to the create-course button.
        mBinding!!.empty.emptyListGroup.setClickListener {
            logEvent("Empty list")
            ViewUtils.highlight(mBinding!!.createCourse)
        }
        mBinding!!.sort.setClickListener {
            val dialog: BaseBottomSheetDialog = SortDialog()
            dialog.show(childFragmentManager, "sort_dialog")
        }
        mBinding!!.filter.setClickListener {
            val dialog: BaseBottomSheetDialog = FilterDialog()
            dialog.show(childFragmentManager, "filter_dialog")
        }
        mBinding!!.createCourse.setClickListener {
            logEvent("Create new course")
            findNavController().navigate(ToCreateCourseAction(null))
        }
        // Bound to viewLifecycleOwner, so callbacks stop after onDestroyView and the !! binding
        // accesses stay valid. On an empty list the text is rebuilt, because the last sync date
        // may have changed since onViewCreated.
        ViewUtils.observe(viewModel.courses, viewLifecycleOwner) { courses ->
            adapter.submitList(courses)
            if (courses.isEmpty()) {
                updateEmptyText()
                showEmpty()
            } else {
                showList()
            }
            mBinding!!.swipeRefreshEmptyLayout.isRefreshing = false
            mBinding!!.swipeRefreshListLayout.isRefreshing = false
        }
        // Each change forces a menu rebuild, which runs onPrepareOptionsMenu again to update the
        // map item.
        ViewUtils.observe(viewModel.mapAvailable, viewLifecycleOwner) { requireActivity().invalidateOptionsMenu() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any later !! access to the binding would throw.
        mBinding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class gets the first chance at the item; returning false lets other handlers
        // see it.
        if (super.onOptionsItemSelected(item)) return true
        if (item.itemId == R.id.select_course_from_map) {
            findNavController().navigate(R.id.selectCourseFromMap)
            return true
        }
        return false
    }

    /*
     * CourseListAdapter.Listener
     */

    override fun onCourseSelected(course: Course) {
        logEvent("Course selected")
        Timber.d("onCourseSelected(%s)", course)
        val navController = findNavController()
        navController.navigate(ToCourseDetailAction(course))
    }

    /**
     * The loading dialog is hidden on both paths. On success the downloaded local course goes
     * through onCourseSelected, so it opens the detail screen like a local pick.
     */
    override fun onServerCourseClicked(course: ServerCourse) {
        logAction("Click course")
        lifecycleScope.launch {
            logAction("Download selected course")
            LoadingDialogs.show(this@SelectCourseFragment, R.string.downloading_course)
            try {
                val clubCourse = courseRepository.downloadCourse(course.serverId)
                logAction("Download selected course succeeded")
                LoadingDialogs.hide(this@SelectCourseFragment)
                onCourseSelected(clubCourse)
            } catch (e: Exception) {
                logError("Download selected course failed", e)
                Timber.e(e, "Failed to download course")
                LoadingDialogs.hide(this@SelectCourseFragment)
                ViewUtils.showToast(requireContext(), R.string.error_failed_to_download_course_data)
            }
        }
    }

    override fun onRefreshRequested() {
        logAction("Country hasn't been set, open settings")
        // With no state set, the user is sent to settings instead of starting a refresh; otherwise
        // the list layout's spinner tracks the refresh.
        if (!mSettings.isStateSet) {
            findNavController().navigate(R.id.settingsFragment)
        } else {
            val layout = mBinding!!.swipeRefreshListLayout
            refreshCoursesList(layout)
        }
    }

    /*
     * State
     */

    private fun showList() {
        // List state: the list and its group are visible, and the empty layout and progress are
        // hidden.
        Timber.d("showList")
        mBinding!!.swipeRefreshListLayout.visibility = View.VISIBLE
        mBinding!!.listGroup.visibility = View.VISIBLE
        mBinding!!.swipeRefreshEmptyLayout.visibility = View.GONE
        mBinding!!.loading.loadingProgress.visibility = View.GONE
    }

    private fun showEmpty() {
        Timber.d("showEmpty")
        // In the empty state the list layout is made INVISIBLE rather than GONE, which keeps its
        // place in the layout while the empty view is shown.
        mBinding!!.swipeRefreshListLayout.visibility = View.INVISIBLE
        mBinding!!.listGroup.visibility = View.GONE
        mBinding!!.swipeRefreshEmptyLayout.visibility = View.VISIBLE
        mBinding!!.empty.emptyListText.visibility = View.VISIBLE
        mBinding!!.loading.loadingProgress.visibility = View.GONE
    }
}
