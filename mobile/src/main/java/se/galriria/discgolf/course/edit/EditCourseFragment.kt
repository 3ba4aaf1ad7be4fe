/*
 * Lets the user create a new course or edit an existing one, keeping the working copy in a view
 * model scoped to the edit navigation graph. Every change, whether from hole edits, the hole count
 * picker, the start position or the text fields, builds a new Course and passes it to
 * viewModel.updateCourse. A single observer on viewModel.course then rebinds the whole screen from
 * that value. The edited course is written to the instance state bundle and read back in
 * onViewCreated. The back callback compares it with the starting course to decide whether to ask
 * before discarding.
 */
package se.galriria.discgolf.course.edit

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.launch
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.trackEvent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.formatSummary
import se.galriria.discgolf.common.setDebouncedClick
import se.galriria.discgolf.common.styleSnackbar
import se.galriria.discgolf.course.compare.sameCourse
import se.galriria.discgolf.data.CourseRepository
import app.discgolf.ui.databinding.FragmentEditCourseBinding as EditCourseBinding
import se.galriria.discgolf.dialog.ListDialog
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.common.showErrorToast
import se.galriria.discgolf.model.calcPar
import se.galriria.discgolf.model.calculateLocation
import se.galriria.discgolf.model.hasLocation
import se.galriria.discgolf.model.index
import regions.Countries
import regions.States
import se.galriria.discgolf.settings.Settings
import se.galriria.discgolf.ui.actionBarOf
import se.galriria.discgolf.ui.hideKeyboard
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.ui.openDirections
import se.galriria.discgolf.ui.setTextQuietly
import se.galriria.discgolf.ui.setupToolbar
import se.galriria.discgolf.ui.showDiscardChangesDialog
import se.galriria.discgolf.ui.watchText
import se.galriria.discgolf.di.AppComponent
import se.galriria.dialogs.LoadingDialogs
import timber.log.Timber
import unnamed.CourseTextChangeAction
import unnamed.UnsavedChangesAction

class EditCourseFragment : BaseFragment(),
        ListDialog.Listener,
        CourseConflictDialog.Listener,
        HoleAdapter.Listener,
        AppBarLayout.OnOffsetChangedListener,
        ScrollPositionController.Listener {

    /**
     * The reported screen name depends on whether a course was passed in the navigation arguments.
     */
    override val analyticsName: String
        get() = if (isEditing) "EditCourse" else "CreateCourse"

    private val navArgs: EditCourseFragmentArgs by navArgs()
    private val isEditing: Boolean
        get() = navArgs.courseToEdit != null

    @Inject lateinit var courseRepository: CourseRepository

    /**
     * Runs on the view lifecycle scope, so the work is cancelled if the view is destroyed. The
     * finally block hides the loading dialog on success, failure and cancellation alike.
     */
    override fun onReplaceCourse(course: Course, newCourse: Course) {
        logEvent("Replace course started")
        LoadingDialogs.show(this, R.string.updating)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val replaced = courseRepository.replaceCourse(course, newCourse)
                viewModel.updateCourse(replaced)
                logEvent("Replace course finished")
            } catch (ex: Exception) {
                // On failure the view model keeps the previous course, and the user is told.
                Timber.e(ex, "Failed to replace course")
                context?.showErrorToast(R.string.error_failed_to_download_course_data)
            } finally {
                LoadingDialogs.hide(this@EditCourseFragment)
            }
        }
    }

    /**
     * The factory comes from the application's AppComponent. Because the view model is scoped to
     * the navigation graph, the edited course survives this fragment's view being recreated.
     */
    private val viewModel: EditCourseViewModel by navGraphViewModels(R.id.editCourseGraph) {
        (requireContext().applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).viewModelFactory()
    }

    /**
     * Built lazily on first use and reused afterwards, so the back-press check always compares
     * against the same 18-hole template that seeded a new course. The start values are one above
     * the settings defaults, the same offset onStartPositionChanged applies.
     */
    private val defaultCourse: Course by lazy {
        Course(
                holes = (1..18).map { Hole(number = it) },
                startX = settings.defaultStartX + 1,
                startY = settings.defaultStartY + 1
        )
    }

    /**
     * Registered in onCreate with the fragment as lifecycle owner, so it intercepts back presses
     * only while the fragment is at least started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Timber.i("handleOnBackPressed: isEnabled = $isEnabled")
            val edited = viewModel.course.value
            // With no course there is nothing to lose. When editing, the baseline is the course
            // from the navigation arguments, and when creating it is defaultCourse.
            val hasChanges: Boolean = when {
                edited == null -> false
                isEditing -> {
                    val original = navArgs.courseToEdit
                    when {
                        original == null -> false
                        else -> !sameCourse(edited, original)
                    }
                }
                else -> !sameCourse(edited, defaultCourse)
            }
            if (hasChanges) {
                requireContext().showDiscardChangesDialog(
                        UnsavedChangesAction(0, this@EditCourseFragment),
                        UnsavedChangesAction(1, this@EditCourseFragment)
                )
            } else {
                findNavController().navigateUp()
            }
        }
    }

    private lateinit var holeAdapter: HoleAdapter

    // ChangeHoleCount listener
    override fun onHoleCountSelected(sourceId: Int, holeCount: Int) {
        when (sourceId) {
            R.string.edit_course_hole_count -> {
                val holesRange = (0..holeCount)
                viewModel.course.value?.let {
                    viewModel.updateCourse(it.copy(
                            holes = holesRange.mapIndexed { index: Int, _: Int ->
                                when {
                                    index < it.holes.size -> it.holes[index]
                                    else -> Hole(number = index + 1)
                                }
                            }).let { course -> course.copy(par = course.holes.calcPar(), location = course.holes.calculateLocation()) })
                }
            }
        }
    }

    // Hole adapter listener

    override fun onEditHole(position: Int) {
        trackEvent("Open edit hole dialog")
        hideKeyboard(binding.courseName)
        val course = viewModel.course.value ?: return
        findNavController().navigate(EditHoleDirections(course, position, false))
    }

    /**
     * Every hole whose index matches the updated hole is replaced. If none matches, the list is
     * unchanged, but par and location are still recomputed.
     */
    override fun onUpdateHole(hole: Hole) {
        Timber.d("onUpdateHole: $hole")
        viewModel.course.value?.let { course ->
            val holes = course.holes.map {
                when (it.index) {
                    hole.index -> hole
                    else -> it
                }
            }
            viewModel.updateCourse(course.copy(par = holes.calcPar(), location = holes.calculateLocation(), holes = holes))
        }
    }

    override fun onCompareCourses(course: Course, newCourse: Course) {
        Timber.d("onCompareCourses")
        findNavController().navigate(
                CompareCoursesDirections(course, newCourse))
    }

    /**
     * The stored values are one greater than the received ones, so x = 0, y = 2 becomes startX =
     * 1, startY = 3.
     */
    override fun onStartPositionChanged(x: Int, y: Int) {
        viewModel.course.value?.let {
            viewModel.updateCourse(it.copy(startX = x + 1, startY = y + 1))
        }
    }

    // Base overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).inject(this)
        setHasOptionsMenu(true)

        Timber.d("onBackPressedDispatcher addCallback")
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Created once per fragment instance rather than per view, so the same adapter is
        // reattached in each onViewCreated.
        holeAdapter = HoleAdapter(settings, this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_course, menu)
    }

    /**
     * Both items report the click as handled even when no course is loaded and nothing happens.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.view_map -> {
                viewModel.course.value?.let {
                    findNavController().navigate(
                            CourseMapDirections(it))
                }
                true
            }
            R.id.get_directions -> {
                viewModel.course.value?.let {
                    openDirections(it, requireContext())
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Map and directions are shown only for a course with a location. The course observer calls
     * invalidateOptionsMenu so this check runs again after each change.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val hasLocation = viewModel.course.value?.hasLocation() == true
        menu.findItem(R.id.get_directions)?.isVisible = hasLocation
        menu.findItem(R.id.view_map)?.isVisible = hasLocation
    }

    private var _binding: EditCourseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Access outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EditCourseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The keyboard is hidden and the offset listener removed while the binding is still set.
        // The binding is cleared last.
        hideKeyboard(binding.courseName)
        binding.appBar.removeOnOffsetChangedListener(this)
        super.onDestroyView()
        _binding = null
    }

    /**
     * Last app bar offset seen. It starts at 0, so an initial callback with offset 0 does not hide
     * the keyboard.
     */
    private var verticalOffset = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (this.verticalOffset != verticalOffset) {
            this.verticalOffset = verticalOffset
            hideKeyboard(binding.courseName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated, where it takes precedence over the view model's value and
        // the navigation arguments.
        outState.putParcelable(EDITED_COURSE_TAG, viewModel.course.value)
        Timber.d("Save course: %s", viewModel.course.value)
    }

    override fun scrollToChild(child: View) {
        // The app bar is collapsed first, and the scroll is posted so that it runs on a later pass
        // of the main thread's message loop, after this change has been processed.
        binding.appBar.setExpanded(false)
        binding.scrollView.post(ScrollToChildRunnable(this, child))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val actionBar = setupToolbar(binding.toolbar)
        actionBar?.setIcon(null)
        actionBar?.run {
            setTitle(if (isEditing) R.string.edit_course_title_edit else R.string.edit_course_title_create_new)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        binding.toolbar.setNavigationOnClickListener(navigationClickListener)
        binding.appBar.addOnOffsetChangedListener(this)
        binding.privateCheckBox.setOnCheckedChangeListener(PrivacyCheckedChangeAction(this))

        // Hides the keyboard as soon as the user starts dragging the scroll view
        var scrollState = SCROLL_STATE_IDLE

        fun actionMove(): Boolean {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Timber.v("setOnScrollChangeListener oldState = $scrollState, newState = $SCROLL_STATE_DRAGGING")
                    hideKeyboard(binding.scrollView)
                }
                scrollState = SCROLL_STATE_DRAGGING
            }
            return false
        }

        fun actionUp(): Boolean {
            if (scrollState == SCROLL_STATE_DRAGGING) {
                scrollState = SCROLL_STATE_IDLE
            }
            return false
        }

        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                // ACTION_DOWN is included, so the keyboard is hidden as soon as a touch begins,
                // not only once a drag starts.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_SCROLL -> actionMove()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> actionUp()
                else -> false
            }
        }

        binding.holes.let {
            // Nested scrolling is off so the hole list moves with the outer scroll view instead of
            // scrolling on its own.
            it.isNestedScrollingEnabled = false
            it.setHasFixedSize(false)
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = holeAdapter
        }

        // A fresh start seeds the view model only if it has no course yet. Otherwise a view
        // recreated inside the same navigation graph would overwrite edits in progress.
        if (savedInstanceState == null) {
            if (viewModel.course.value == null) {
                when {
                    isEditing -> navArgs.courseToEdit?.let {
                        viewModel.updateCourse(it)
                        Timber.d("Edit course: $it")
                    }
                    else -> {
                        viewModel.updateCourse(defaultCourse)
                        Timber.d("Create course: $defaultCourse")
                    }
                }
            }
        } else {
            savedInstanceState.getParcelable<Course>(EDITED_COURSE_TAG)?.also {
                viewModel.updateCourse(it)
                Timber.d("Restored course: $it")
            }
        }

        // distinctUntilChanged skips values equal to the previous one, so an unchanged course does
        // not rebind the screen.
        viewModel.course.distinctUntilChanged().observeNonNull(viewLifecycleOwner) { course ->
            Timber.d("onUpdateCourse")
            val summary = course.formatSummary(requireContext(), settings)
            actionBarOf(this)?.apply {
                subtitle = summary
            }
            // The old watchers are removed before the text is set and new ones are attached
            // afterwards. Each new watcher is built with the course being bound, so later edits
            // start from the latest value.
            nameWatcher?.let { binding.courseName.removeTextChangedListener(it) }
            descriptionWatcher?.let { binding.courseDescription.removeTextChangedListener(it) }
            directionsWatcher?.let { binding.courseDirections.removeTextChangedListener(it) }
            binding.courseName.setTextQuietly(course.name)
            binding.courseDescription.setTextQuietly(course.info)
            binding.courseDirections.setTextQuietly(course.info2)
            nameWatcher = binding.courseName.watchText(CourseTextChangeAction(0, this, course))
            descriptionWatcher = binding.courseDescription.watchText(CourseTextChangeAction(1, this, course))
            directionsWatcher = binding.courseDirections.watchText(CourseTextChangeAction(2, this, course))

            // The click action is rebuilt with the current course on each update.
            binding.changeHoleCount.text = resources.getQuantityString(R.plurals.hole_count, course.holeCount, course.holeCount)
            binding.changeHoleCount.setDebouncedClick(ChangeHoleCountClickAction(this, course))

            // State and country codes are one-based, with 0 meaning unset. A US course with state
            // 5 shows States[4], and another country with code 3 shows Countries[2]. Missing
            // values are logged and shown as an error text.
            binding.courseCountryText.text = when {
                course.country == Settings.US -> {
                    if (course.state > 0) {
                        getString(R.string.course_country_us, States[maxOf(0, course.state - 1)].name)
                    } else {
                        Timber.e(IllegalStateException("State is not set"), "Error")
                        getString(R.string.error_course_state_not_set)
                    }
                }
                course.country > 0 -> getString(R.string.course_country, Countries[course.country - 1].name)
                else -> {
                    Timber.e(IllegalStateException("Country is not set"), "Error")
                    getString(R.string.error_course_country_not_set)
                }
            }
            binding.courseCountryButton.setOnClickListener(CountryClickAction(this, course))

            binding.privateCheckBox.isChecked = course.priv
            // When editing, the checkbox can be changed only if the original course was private. A
            // new course can always be toggled.
            when (isEditing) {
                true -> binding.privateCheckBox.isEnabled = navArgs.courseToEdit?.priv ?: false
                false -> binding.privateCheckBox.isEnabled = true
            }

            // The options menu is refreshed because map and directions visibility depends on the
            // course location.
            holeAdapter.submitList(course.holes)
            activity?.invalidateOptionsMenu()
        }

        viewModel.canChangeHoleCount.observeNonNull(viewLifecycleOwner) {
            Timber.d("canChangeHoleCount: %b", it)
            binding.changeHoleCount.isEnabled = it
        }

        // An indefinite snackbar is shown only when the update carries a course. Its action
        // receives both the update and that course.
        viewModel.courseUpdate.observeNonNull(viewLifecycleOwner) { update ->
            update.course?.let { updateCourse ->
                Snackbar.make(binding.scrollView, R.string.edit_course_warning_update_found, Snackbar.LENGTH_INDEFINITE).run {
                    styleSnackbar()
                    setAction(R.string.general_show, CourseUpdateSnackbarAction(update, updateCourse, this@EditCourseFragment))
                    show()
                }
            }
        }

        activity?.invalidateOptionsMenu()
    }

    /**
     * These hold the listeners attached by the last bind so the next bind can detach them before
     * setting text.
     */
    private var nameWatcher: TextWatcher? = null
    private var descriptionWatcher: TextWatcher? = null
    private var directionsWatcher: TextWatcher? = null

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the edited course and onViewCreated
         * reads it back.
         */
        private const val EDITED_COURSE_TAG = "EditCourseFragment.editedCourse"
    }

}
