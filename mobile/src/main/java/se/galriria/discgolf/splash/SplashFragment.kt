/*
 * A splash screen that fades in its content, then reacts to state from the activity-scoped
 * SplashViewModel: it may show the privacy policy dialog, start an immediate Play update, or
 * navigate into the app once canStartApp turns true. The fade's end, or an immediate skip after
 * recreation, is written back to the view model as animationFinished. A performance trace runs
 * from construction until the app starts. Results of the update flow return through
 * onActivityResult under REQUEST_CODE_IMMEDIATE_UPDATE.
 */
package se.galriria.discgolf.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.perf.FirebasePerformance
import timber.log.Timber
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentLayoutSplashBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.main.di.MainComponent
import se.galriria.discgolf.main.viewmodel.AppViewModel
import se.galriria.discgolf.startup.PrivacyPolicyDialog
import se.galriria.discgolf.startup.SplashViewModel
import se.galriria.discgolf.sync.SyncWorker
import se.galriria.discgolf.util.ViewUtils

class SplashFragment : BaseFragment() {

    override fun getScreenName() = "SplashFragment"
    /**
     * Scoped to the activity's ViewModelStore, so its state outlives this fragment and its views.
     */
    private val splashViewModel: SplashViewModel by createViewModelLazy(
        SplashViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher)
                .getComponent(AppComponent::class.java)
                .splashViewModelFactory()
        }
    )
    private val appViewModel: AppViewModel by createViewModelLazy(
        AppViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher)
                .getComponent(MainComponent::class.java)
                .appViewModelFactory()
        }
    )
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in this class rely on the
     * view existing.
     */
    private var binding: FragmentLayoutSplashBinding? = null
    /**
     * Started when the fragment object is built and stopped only in the canStartApp handler.
     */
    private val startupTrace = FirebasePerformance.getInstance().newTrace("splashSetupComplete").also { it.start() }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only failed immediate-update results are logged; other request codes and RESULT_OK pass
        // silently.
        if (requestCode == REQUEST_CODE_IMMEDIATE_UPDATE && resultCode != Activity.RESULT_OK) {
            Timber.w("Update flow failed! Result code: $resultCode")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLayoutSplashBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun skipAnimation() {
        Timber.w("Animation bypass")
        binding!!.content.clearAnimation()
        binding!!.content.alpha = 1.0f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.info.text = getString(R.string.splash_info, MapUtils.getAppInfo(requireContext()))
        // A null bundle means first creation, so the fade runs. On recreation the content is shown
        // at full alpha and animationFinished is set at once, so nothing waits for a fade that
        // never plays.
        if (savedInstanceState == null) {
            Timber.i("Begin animation")
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = SPLASH_ANIMATION_DURATION
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationRepeat(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    // Reports the finished fade to the shared view model instead of acting on it
                    // here.
                    splashViewModel.animationFinished.value = true
                }
            })
            binding!!.content.startAnimation(animation)
        } else {
            skipAnimation()
            splashViewModel.animationFinished.value = true
        }

        ViewUtils.observe(splashViewModel.showPrivacyPolicy, viewLifecycleOwner) { showPrivacyPolicy: Boolean ->
            Timber.d("showPrivacyPolicy: %s", showPrivacyPolicy)
            if (showPrivacyPolicy) {
                Timber.i("Privacy policy not yet accepted")
                PrivacyPolicyDialog().show(childFragmentManager, DIALOG_TAG_PRIVACY_POLICY)
            }
        }

        ViewUtils.observe(splashViewModel.canStartApp, viewLifecycleOwner) { canStartApp: Boolean ->
            Timber.d("canStartApp: %s", canStartApp)
            if (canStartApp) {
                // Cancels any fade still running and forces full alpha, since starting can be
                // allowed before the 750 ms fade ends.
                skipAnimation()
                Timber.i("Starting app")
                startupTrace.stop()
                findNavController().navigate(ActionOnlyNavDirections(R.id.actionStart))
                // Queues a sync through SyncWorker as soon as the app starts.
                SyncWorker.enqueueNow(requireContext().applicationContext, 0L)
            }
        }

        // A state with no appUpdateInfo does nothing.
        ViewUtils.observe(splashViewModel.updateState, viewLifecycleOwner) { appUpdateState ->
            appUpdateState.appUpdateInfo?.let { appUpdateInfo ->
                if (appUpdateState.isImmediate.not()) {
                    // For a non-immediate state, an immediate flow is launched only when an update
                    // is already in progress, which resumes it; any other availability is ignored.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        AppUpdateManagerFactory.create(requireContext().applicationContext)
                            .startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), REQUEST_CODE_IMMEDIATE_UPDATE)
                    }
                } else {
                    // An immediate state always launches the immediate flow, whatever the
                    // availability.
                    AppUpdateManagerFactory.create(requireContext().applicationContext)
                        .startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), REQUEST_CODE_IMMEDIATE_UPDATE
                        )
                }
            }
        }
    }

    companion object {
        /**
         * Public so the activity can recognise this request; onActivityResult compares against it.
         */
        const val REQUEST_CODE_IMMEDIATE_UPDATE = 5129
        /**
         * Length of the fade in milliseconds.
         */
        private const val SPLASH_ANIMATION_DURATION = 750L
        private const val DIALOG_TAG_PRIVACY_POLICY = "dialog_privacy_policy"
    }
}
