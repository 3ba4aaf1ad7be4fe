/*
 * Shows an ad banner driven by the state flow of a fragment-scoped AdsViewModel, rendered as
 * Compose content. While the state is not HiddenState, the banner stays composed and reports its
 * load results back to the same view model. In the placeholder and counter states, an action
 * button takes the banner's place. Tapping that button opens a confirm dialog, and the chosen
 * option goes to an activity-scoped view model.
 */
package se.galriria.discgolf.ads

import adsui.AdBanner
import adsui.AdsViewModel
import adsui.CounterState
import adsui.HiddenState
import adsui.PlaceholderState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.compose.hiltViewModel
import components.ActionButton
import dagger.hilt.android.AndroidEntryPoint
import dialogs.ConfirmDialog
import logging.AppLog
import se.galriria.discgolf.R
import ui.composeContent
import util.findActivity
import viewmodels.ActivityScopedViewModel

@AndroidEntryPoint
class AdsFragment : Fragment() {

    private val viewModel: AdsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeContent {
            AdsContent(viewModel)
        }
    }

    @Composable
    fun AdsContent(viewModel: AdsViewModel) {
        val state by viewModel.state.collectAsState()
        AppLog.d("AdsContent state = $state")
        // Returning here composes nothing, not even the banner, so no ad load is started while
        // hidden.
        if (state == HiddenState) {
            return
        }

        // A plain local copy lets the later `is CounterState` check smart-cast to read count,
        // which the delegated state property cannot do.
        val adState = state

        val config = LocalConfiguration.current
        val ver = config.screenWidthDp.dp
        // Keyed on state, so the value is rebuilt for each new state. For example, on a 360dp-wide
        // screen, placeholder or counter gives 360dp and any other visible state gives 0dp.
        val maxWidth by remember(state) {
            derivedStateOf { if (state == PlaceholderState || state is CounterState) ver else 0.dp }
        }

        val showError = remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Offset by maxWidth, the banner moves right by the full screen width while a button
            // fills its slot. It stays composed and keeps firing its callbacks.
            AdBanner(
                Modifier.offset(x = maxWidth),
                viewModel::onAdLoaded,
                viewModel::onAdFailedToLoad
            )

            // Content based on state
            when {
                adState == PlaceholderState -> {
                    ActionButton(stringResource(R.string.ads_show_message)) {
                        showError.value = true
                    }
                }

                adState is CounterState -> {
                    ActionButton(stringResource(R.string.ads_error_message, adState.count)) {
                        showError.value = true
                    }
                }
            }
        }

        // Show the dialog once one of the buttons was clicked
        if (showError.value) {
            val context = LocalContext.current
            val activity = context.findActivity()
            // The view model store owner is the activity, not this fragment, so every fragment in
            // that activity gets the same instance.
            val errorViewModel = hiltViewModel<ActivityScopedViewModel>(activity)

            ConfirmDialog(
                null,
                { showError.value = false },
                { option ->
                    errorViewModel.onConfirm(activity, option)
                    showError.value = false
                },
                { showError.value = false }
            )
        }
    }
}
