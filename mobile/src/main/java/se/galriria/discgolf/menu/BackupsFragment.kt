/*
 * Shows a backups row whose text reflects login, paying status and the last server sync time, and
 * whose click action depends on the same two flags. The activity-scoped view model emits a login
 * state paired with a paying-user flag. On each emission the row may expand, the sync text is
 * rewritten from the settings' serverSyncDate, and a new click listener replaces the previous one.
 * The binding exists only between onCreateView and onDestroyView, and all access goes through
 * binding!!.
 */
package se.galriria.discgolf.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import se.galriria.discgolf.backups.BackupsClickListener
import se.galriria.discgolf.backups.BackupsViewModel
import se.galriria.discgolf.backups.LoginState
import se.galriria.discgolf.backups.SyncDateFormatter
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.onClick
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentBackupsBinding
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.lite.R
import logging.Log as Logger
import se.galriria.discgolf.util.collapseView
import se.galriria.discgolf.util.expandView
import se.galriria.discgolf.util.isVisible
import se.galriria.discgolf.util.observeWith

class BackupsFragment : BaseFragment() {

    private var binding: FragmentBackupsBinding? = null

    /**
     * Reads settings from BaseFragment on each access instead of storing it.
     */
    private val preferences get() = settings

    private val viewModel: BackupsViewModel by createViewModelLazy(
        BackupsViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher)
                .getComponent(AppComponent::class.java)
                .backupsViewModelFactory()
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBackupsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden until a logged-in state arrives.
        binding!!.root.collapseView()

        viewModel.loginStateAndPayingUser.observeWith(viewLifecycleOwner) {
            // The first element is the login state and the second is the paying-user flag.
            val (state, isPayingUser) = it
            val isLoggedIn = state is LoginState.LoggedInState
            Logger.debug("update(isLoggedIn = $isLoggedIn, isPayingUser = $isPayingUser), isVisible = ${binding!!.root.isVisible()}")

            // The row only ever expands here and is never collapsed, so after a logout it stays
            // visible and shows the disabled text.
            if (!binding!!.root.isVisible() && isLoggedIn) {
                binding!!.root.expandView()
            }

            updateSyncText(this, isLoggedIn, isPayingUser)

            // Replaced on every emission so the listener carries the latest flags.
            binding!!.root.onClick(
                BackupsClickListener(isLoggedIn, isPayingUser, this)
            )
        }
    }

    override fun getScreenName(): String = "BackupsFragment"

    companion object {
        /**
         * Lives in the companion and takes the fragment explicitly, reading its private binding
         * and preferences. Conditions are checked in order and the first match wins: logged out,
         * then not paying, then the sync date.
         */
        private fun updateSyncText(
            fragment: BackupsFragment,
            isLoggedIn: Boolean,
            isPayingUser: Boolean
        ) {
            Logger.info("update")
            val serverSyncDate = fragment.preferences.serverSyncDate

            // The only caller runs inside an observer tied to viewLifecycleOwner, so the binding
            // is set there.
            val binding = fragment.binding!!
            when {
                !isLoggedIn -> {
                    // Every plain-text branch first clears any formatter left by an earlier
                    // emission.
                    binding.syncText.setFormatter(null)
                    binding.syncText.text = fragment.getString(R.string.backups_sync_disabled)
                }
                !isPayingUser -> {
                    binding.syncText.setFormatter(null)
                    binding.syncText.text =
                        fragment.getString(R.string.backups_click_to_enabled)
                }
                // A value of 0 means the device has never synced, so the never-synced text is
                // shown.
                serverSyncDate == 0L -> {
                    binding.syncText.setFormatter(null)
                    binding.syncText.text = fragment.getString(R.string.backups_sync_never)
                }
                // For example, a serverSyncDate of 1 or more is handed to SyncDateFormatter
                // together with the fragment, and no text is set directly here.
                serverSyncDate > 0L -> {
                    binding.syncText.setFormatter(
                        SyncDateFormatter(
                            fragment,
                            serverSyncDate
                        )
                    )
                }
                else -> {
                    // Only negative values reach this branch; they are reported as an error and
                    // the text is cleared instead of throwing.
                    Logger.reportError(
                        IllegalStateException(
                            "Negative serverSyncDate = $serverSyncDate"
                        ),
                        "Backups view"
                    )
                    binding.syncText.setFormatter(null)
                    binding.syncText.text = null
                }
            }
        }
    }
}
