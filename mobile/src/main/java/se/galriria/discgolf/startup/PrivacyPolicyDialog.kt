/*
 * Shows a privacy policy dialog that can't be dismissed without a choice. Accepting records the
 * choice through the activity-scoped SplashViewModel, and declining finishes the activity. The
 * dialog looks up the view model from the activity's store, so it calls the same instance the
 * splash screen observes.
 */
package se.galriria.discgolf.startup

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.lite.R

/**
 * Asks the user to accept the privacy policy. Accepting lets the app start; declining closes it.
 */
class PrivacyPolicyDialog : DialogFragment() {

    /**
     * This view model lives in the activity's ViewModelStore, not the fragment's, and the
     * application's AppComponent builds it. The fragment therefore shares the activity's instance.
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and taps outside the dialog are ignored, so only the two buttons can close
        // it.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.privacy_policy_title)
            .setMessage(R.string.privacy_policy_text)
            .setPositiveButton(R.string.privacy_policy_accept) { _, _ -> splashViewModel.acceptPrivacyPolicy() }
            .setNegativeButton(R.string.privacy_policy_decline) { _, _ -> requireActivity().finish() }
            .create()
    }
}
