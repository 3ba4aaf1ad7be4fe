/*
 * Builds a read-only comparison of two course versions when the view is created. It adds text-diff
 * rows for name, description and directions, plus total distance when the totals differ. It then
 * adds one `HoleRowView` per hole index up to the longer hole list, and finally a button that
 * opens the map comparison if any hole's position differs. The view binding exists only between
 * `onCreateView` and `onDestroyView`, so every `binding!!` is valid only inside that window.
 */
package se.galriria.discgolf.course.compare

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.navigation.fragment.navArgs
import timber.log.Timber
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.setOnClick
import app.discgolf.ui.databinding.FragmentCompareCoursesBinding
import se.galriria.discgolf.util.highlight
import se.galriria.discgolf.ui.setupToolbar
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.calcDistance
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.di.AppComponent as SettingsComponent

/** Lists the differences between an original and an updated course. */
class CompareCoursesFragment : BaseFragment() {

    private val navArgs: CompareCoursesArgs by navArgs()

    /**
     * Set to null in `onDestroyView` so the fragment does not hold the destroyed view hierarchy.
     */
    private var binding: FragmentCompareCoursesBinding? = null

    override fun getScreenName(): String = "CompareCoursesFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentCompareCoursesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val actionBar = setupToolbar(binding!!.toolbar)
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)

            actionBar.setTitle(R.string.compare_courses__title)
        }
        binding!!.toolbar.setNavigationOnClickListener(upClickListener)

        val container: LinearLayout = binding!!.content

        val course1 = navArgs.course1
        val course2 = navArgs.course2
        Timber.d(
            "updateInfo IDs: %d => %d  (Orig: %d)",
            course1.serverId,
            course2.serverId,
            course1.originalId,
        )

        container.addView(
            TextDiffView(requireContext()).apply {
                showDiff(
                    getString(R.string.compare_courses__name),
                    course1.name,
                    course2.name
                )
            }
        )
        container.addView(
            TextDiffView(requireContext()).apply {
                showDiff(
                    getString(R.string.compare_courses__description),
                    course1.info,
                    course2.info
                )
            }
        )
        container.addView(
            TextDiffView(requireContext()).apply {
                showDiff(
                    getString(R.string.compare_courses__directions),
                    course1.info2,
                    course2.info2
                )
            }
        )

        // The distance row is added only when the totals differ, and a zero total shows as an
        // empty string. For example, d1 = 0 and d2 = 1200 gives a blank original beside the
        // formatted 1200.
        val d1 = course1.calcDistance()
        val d2 = course2.calcDistance()
        if (d1 != d2) {
            with(requireContext()) {
                container.addView(
                    TextDiffView(this).apply {
                        showDiff(
                            getString(
                                R.string.compare_courses__distance,
                                settings.distanceUnits.shortName
                            ),
                            if (d1 == 0f) "" else settings.distanceUnits.formatWithUnit(d1),
                            if (d2 == 0f) "" else settings.distanceUnits.formatWithUnit(d2),
                        )
                    }
                )
            }
        }

        // With 18 and 20 holes this makes 20 rows; in rows 19 and 20 `hole1` is null.
        val count = maxOf(course1.holes.size, course2.holes.size)
        var anyMapsAvailable = false
        for (i in 0 until count) {
            val hole1 = course1.holes.getOrNull(i)
            val hole2 = course2.holes.getOrNull(i)

            with(HoleRowView(requireContext())) {
                // Because i is below the larger size, at least one of the two holes is non-null,
                // so `hole2!!` is reached only when it exists.
                binding.holeNumber.text = (hole1?.number ?: hole2!!.number).toString()

                binding.holeOriginalPar.text = hole1?.par?.toString() ?: context.getString(R.string.not_available)
                binding.holeUpdatePar.text = hole2?.par?.toString() ?: context.getString(R.string.not_available)
                // The highlight appears only when both versions have the hole and their pars
                // differ; a missing hole shows the not-available text unhighlighted.
                binding.holeUpdatePar.highlight(hole1 != null && hole2 != null && (hole1.par != hole2.par))

                binding.name.showDiff(
                    context.getString(R.string.compare_courses__name),
                    hole1?.name,
                    hole2?.name
                )
                binding.info.showDiff(
                    context.getString(R.string.compare_courses__description),
                    hole1?.info,
                    hole2?.info
                )

                // A missing hole and a zero distance both show as an empty string.
                val dist1 = hole1?.distance ?: 0f
                val dist2 = hole2?.distance ?: 0f
                // This throws `ClassCastException` if the application context does not implement
                // `ComponentFetcher`.
                val settings = (context.applicationContext as ComponentFetcher)
                    .getComponent(SettingsComponent::class.java)
                    .settings()
                binding.distance.showDiff(
                    context.getString(
                        R.string.compare_courses__distance,
                        settings.distanceUnits.shortName
                    ),
                    if (dist1 == 0f) "" else settings.distanceUnits.formatWithUnit(dist1),
                    if (dist2 == 0f) "" else settings.distanceUnits.formatWithUnit(dist2),
                )

                binding.toggleDetails.setOnClick(
                    DetailsToggleListener(this)
                )

                container.addView(this)

                // A map comparison makes sense if the positions differ or only one version has a mapped hole
                anyMapsAvailable = anyMapsAvailable ||
                        (hole1 != null && hole2 != null &&
                                (hole1.start != hole2.start || hole1.end != hole2.end)) ||
                        ((hole1 == null) != (hole2 == null) &&
                                ((hole1 ?: hole2!!).start.isSet || (hole1
                                    ?: hole2!!).end.isSet))
            }
        }

        // The button is added after all hole rows, so it appears at the end of the list.
        if (anyMapsAvailable) {
            container.addView(
                Button(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.Button_Borderless_Colored
                    )
                ).apply {
                    text = context.getString(R.string.compare_courses__maps)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    setOnClick(
                        OpenMapsClickListener(
                            fragment = this@CompareCoursesFragment,
                            course1 = course1,
                            course2 = course2
                        )
                    )
                }
            )
        }
    }
}
