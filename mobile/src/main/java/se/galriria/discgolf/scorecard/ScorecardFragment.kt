/*
 * Hosts the scorecard screen. It loads the game named in the navigation arguments into a view
 * model shared across the scorecardGraph graph and feeds scorecard data through a mediator to an
 * observer. On resume it applies the display settings: the keep-screen-on flag and a portrait
 * lock. On pause it releases that lock. It also starts a camera capture once storage write
 * permission is held, keeping the target image file across recreation. The current hole, the image
 * path and the landscape child's scroll position go into the saved Bundle and are read back in
 * onCreate and onViewCreated.
 */
package se.galriria.discgolf.scorecard

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.SettingsAwareFragment
import se.galriria.discgolf.common.camera.createImageFile
import se.galriria.discgolf.common.camera.startCameraIntent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.shortToast as showToast
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.scorecard.landscape.ScorecardLandscapeFragment
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment
import se.galriria.discgolf.scoring.MediatorSourceObserver
import se.galriria.discgolf.scoring.ScorecardArgs
import se.galriria.discgolf.scoring.ScorecardObserver
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.settings.display.Orientation
import se.galriria.discgolf.settings.display.ScreenOnMode
import timber.log.Timber
import java.io.File

class ScorecardFragment : SettingsAwareFragment(), ScorecardPortraitFragment.ScorecardListener {

    private val args by navArgs<ScorecardArgs>()
    /**
     * Scoped to the navigation graph, so every fragment in scorecardGraph sees the same instance
     * for as long as the graph stays on the back stack.
     */
    private val viewModel: ScorecardViewModel by navGraphViewModels(R.id.scorecardGraph) {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .scorecardViewModel()
    }

    /**
     * Holds the image file handed to the camera. It is saved in the Bundle so the path survives
     * recreation while the camera app is open.
     */
    private var tmpFile: File? = null
    /**
     * An x of -1 means no scroll position has been captured or restored, and onResume skips the
     * restore while it stays -1.
     */
    private var scrollPosition = Point(-1, 0)

    override fun takePhoto() {
        // Without permission, it asks with request code 1801. onRequestPermissionsResult then
        // calls takePhoto again once the permission is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 1801 is the request code checked in onRequestPermissionsResult
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1801
            )
        } else {
            trackAction("Take picture")
            // Tied to the view lifecycle, so the job is cancelled if the view is destroyed. Only
            // the file creation runs on the IO dispatcher.
            viewLifecycleOwner.lifecycleScope.launch {
                    // A failure in file creation or in starting the camera intent is logged and
                    // shown as a toast, instead of propagating.
                    try {
                        tmpFile = withContext(Dispatchers.IO) {
                            createImageFile(requireContext())
                        }
                        tmpFile?.let { file ->
                            startCameraIntent(this@ScorecardFragment, file)
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to start camera intent")
                        requireContext().showToast(R.string.error_failed_to_start_camera)
                    }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult(requestCode=%d, resultCode=%d)", requestCode, resultCode)
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        super.onCreate(savedInstanceState)
        // A new load starts only on first creation. Any job still running is cancelled first, so
        // two loads never race. The job runs in viewModelScope, so it outlives this fragment's
        // view.
        if (savedInstanceState == null) {
            val selectedGame = args.userGame
            val gameId = selectedGame.id
            viewModel.loadJob?.cancel()
            viewModel.loadJob = viewModel.viewModelScope.launch {
                viewModel.loadGame(gameId)
            }
        } else {
            Timber.d("Loading last state")
            if (savedInstanceState.containsKey("ScorecardFragment.tmpFile")) {
                // The path is written only when tmpFile is non-null, so the key's presence implies
                // a value.
                tmpFile = File(savedInstanceState.getString("ScorecardFragment.tmpFile")!!)
                Timber.d("Got tmp file location: %s", tmpFile?.absolutePath)
            }
            // Both keys are always written in onSaveInstanceState. Without them, getInt would
            // return 0 rather than the -1 sentinel.
            scrollPosition.apply {
                x = savedInstanceState.getInt("ScorecardFragment.scrollX")
                y = savedInstanceState.getInt("ScorecardFragment.scrollY")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_scorecard, container, false)

    @SuppressLint("WrongViewCast")
    override fun onPause() {
        super.onPause()
        // Store position of scorecard
        (childFragmentManager.findFragmentByTag("scorecard_landscape_fragment") as? ScorecardLandscapeFragment)?.let {
            // The child's Point is updated with the live scroll offsets and then shared by
            // reference. Saving state and onResume therefore use the same object the child holds.
            val scrollView = it.binding!!.scrollView
            it.scrollPosition.x = scrollView.scrollX
            it.scrollPosition.y = scrollView.scrollY
            scrollPosition = it.scrollPosition
        }

        // Release the orientation lock
        if (Orientation.PORTRAIT_IN_SCORECARD == getSettings().orientation
            || Orientation.PORTRAIT_ALWAYS == getSettings().orientation
        ) {
            // Hand rotation back to the user when leaving the scorecard, undoing the lock set in
            // onResume, unless the whole app keeps to portrait.
            requireActivity().requestedOrientation = if (Orientation.PORTRAIT_ALWAYS == getSettings().orientation) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Checks the current permission state instead of grantResults, and reacts only to request
        // code 1801.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && requestCode == 1801
        ) {
            takePhoto()
        }
    }

    @SuppressLint("WrongViewCast")
    override fun onResume() {
        super.onResume()
        // Keep screen on, settings option
        activity?.let {
            // The flag is cleared for the other modes, so a flag set earlier does not linger when
            // the setting changes.
            if (getSettings().screenOnMode == ScreenOnMode.ALWAYS_ON
                || getSettings().screenOnMode == ScreenOnMode.ON_IN_SCORECARD
            ) {
                it.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                it.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            // Lock orientation
            it.requestedOrientation = if (
                Orientation.PORTRAIT_IN_SCORECARD == getSettings().orientation
                || Orientation.PORTRAIT_ALWAYS == getSettings().orientation
            ) {
                // Both portrait settings lock to portrait here, and any other setting lets the
                // user rotate. onPause hands rotation back.
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }

        // Restore position of scorecard
        if (scrollPosition.x != -1) {
            (childFragmentManager.findFragmentByTag("scorecard_landscape_fragment") as? ScorecardLandscapeFragment)?.let {
                // Hands the stored position back to the landscape child. This only happens when it
                // is not the -1 sentinel.
                it.scrollPosition = scrollPosition
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.d("Saving state")
        val hole = viewModel.currentHole.value
        Timber.d("Saving current hole: $hole")
        // The hole is saved only when non-null. onViewCreated reads it with getInt, so a missing
        // hole is restored as 0.
        if (hole != null) {
            outState.putInt(
                "ScorecardFragment.currentHole",
                hole
            )
        }

        tmpFile?.let {
            Timber.d("Saving tmp file location")
            outState.putString("ScorecardFragment.tmpFile", it.absolutePath)
        }

        // Always written, the -1 sentinel included, which lets onCreate read both keys without a
        // containsKey check.
        outState.putInt("ScorecardFragment.scrollX", scrollPosition.x)
        outState.putInt("ScorecardFragment.scrollY", scrollPosition.y)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only pass on values that differ from the previous one
        val lastValue = Ref.ObjectRef<Int>()
        // A new holder is created with each view, so the comparison with the previous value starts
        // over whenever the view is recreated.
        val data = MediatorLiveData<Int>()
        data.addSource(viewModel.scorecardData, MediatorSourceObserver(lastValue, data))
        // Observed with the view lifecycle owner, so delivery stops at onDestroyView and restarts
        // with the next view.
        data.observe(viewLifecycleOwner, ScorecardObserver(this))

        savedInstanceState?.let {
            Timber.d(
                "Loading last state, screen flipped: ${it.getInt(
                    "ScorecardFragment.currentHole"
                )}"
            )
            // Restores the saved hole. If no hole was saved, getInt yields 0, so the first hole is
            // selected.
            viewModel.selectHole(it.getInt("ScorecardFragment.currentHole"))
        }
    }

    override fun getScreenName(): String {
        return "ScorecardFragment"
    }

    companion object {
        const val DEFAULT_HOLE = 0
    }
}
