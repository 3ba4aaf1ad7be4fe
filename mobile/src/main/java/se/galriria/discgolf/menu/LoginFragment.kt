/*
 * Runs a Google sign-in screen driven by the activity-scoped BackupsViewModel's loginState. Each
 * state change sets up or disables the login button, shows or hides the root view and picks an
 * error message. A second observer compares consecutive states to open a loading dialog when
 * syncing starts and close it when syncing ends. When the sign-in activity returns with
 * SignInClickAction.REQUEST_SIGN_IN, the state is posted as Syncing and handleSignInResult runs in
 * the view model's coroutine scope. binding is non-null only between onCreateView and
 * onDestroyView, so every binding!! access must happen inside that window.
 */
package se.galriria.discgolf.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.setOnClick
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentLoginBinding
import se.galriria.discgolf.backups.BackupsViewModel
import se.galriria.discgolf.backups.LoginState
import app.modules.core.login.SignInClickAction
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.util.observeNonNull
import app.modules.core.views.pairwise
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.util.show
import se.galriria.dialogs.LoadingDialogs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.launch
import retrofit2.HttpException
import se.galriria.discgolf.lite.R
import timber.log.Timber
import java.io.IOException

/**
 * Fragment that lets the user sign in with Google.
 *
 * It shows the current sign-in and syncing state and any sign-in error.
 */
class LoginFragment : BaseFragment() {

    /**
     * Shared with the host activity, so state survives this fragment's view being recreated; the
     * factory comes from AppComponent, reached by casting the application context to
     * ComponentFetcher, which throws if the application does not implement it.
     */
    private val viewModel: BackupsViewModel by activityViewModels(factoryProducer = {
        requireContext().applicationContext
                .let { (it as ComponentFetcher).getComponent(AppComponent::class.java) }
                .viewModelFactory()
    })

    /**
     * Built on first access, which must happen while the fragment is attached because
     * requireContext throws otherwise; it requests the account's email and profile on top of the
     * default sign-in.
     */
    val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(
            requireContext(),
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build()
        )
    }

    private var binding: FragmentLoginBinding? = null

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        @JvmStatic
        fun setupLoginButton(fragment: LoginFragment) {
            // Requires a live binding; LoggedOut and Error both call this to restore the click
            // action and enabled state that Syncing removes.
            fragment.binding!!.login.setOnClick(
                SignInClickAction(fragment)
            )
            fragment.binding!!.login.isEnabled = true
        }
    }

    /** Inflate the layout */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /** Invoke when view is destroyed, remove reference to views */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Invoke when view has been created, observe the login state */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loginState.observeNonNull(viewLifecycleOwner) { loginState: LoginState ->
            Timber.d("loginState change: %s", loginState)
            when (loginState) {
                LoginState.LoggedOut -> {
                    setupLoginButton(this)
                    binding!!.signInError.hide()
                    binding!!.root.show()
                }
                LoginState.Syncing -> {
                    // Removing the listener and disabling the button keeps a second sign-in from
                    // starting while results are still being handled.
                    binding!!.login.setOnClickListener(null)
                    binding!!.login.isEnabled = false
                    binding!!.signInError.hide()
                    binding!!.root.show()
                }
                LoginState.SignedIn -> {
                    binding!!.signInError.hide()
                    binding!!.root.hide()
                }
                is LoginState.Error -> {
                    setupLoginButton(this)
                    val exception = loginState.exception

                    // ApiException is tested first, so its status code decides the message: 12501
                    // gives null, and any other code gives the generic error. An HttpException
                    // with code 422 maps to signin_error_HttpException, while 500 maps to
                    // signin_error_HttpExceptionOther.
                    val errorMessage = when {
                        exception is ApiException -> when (exception.statusCode) {
                            // Sign-in cancelled by the user, no error shown
                            12501 -> null
                            else -> R.string.signin_error_Other
                        }
                        exception is IllegalStateException -> R.string.signin_error_NoEmail
                        exception is IOException -> R.string.signin_error_IOException
                        exception is HttpException -> when (exception.code()) {
                            400,
                            422 -> R.string.signin_error_HttpException
                            else -> R.string.signin_error_HttpExceptionOther
                        }
                        else -> R.string.signin_error_Other
                    }

                    // A null message clears the text and hides the error view, yet the root stays
                    // visible and the button stays usable, so the user can simply retry.
                    binding!!.signInError.text = errorMessage?.let { getString(it) }
                    binding!!.signInError.setVisible(errorMessage != null)
                    binding!!.root.show()
                }
            }
        }

        // Show a loading dialog while syncing
        viewModel.loginState
            .pairwise()
            .observeNonNull(viewLifecycleOwner) { (prevState, newState) ->
                val prevSyncing = prevState is LoginState.Syncing
                val newSyncing = newState is LoginState.Syncing
                // Only transitions act: LoggedOut→Syncing shows the dialog and Syncing→SignedIn
                // hides it, while a repeated Syncing value neither reopens nor closes it.
                if (!prevSyncing && newSyncing) {
                    LoadingDialogs.show(this, R.string.syncing_games)
                } else if (prevSyncing && !newSyncing) {
                    LoadingDialogs.hide(this)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Timber.d("onActivityResult(requestCode=%d, resultCode=%d)", requestCode, resultCode)

        if (requestCode == SignInClickAction.REQUEST_SIGN_IN) {
            // Every result for this request code, including a cancelled one, passes through here;
            // posting Syncing first disables the button and triggers the dialog while
            // handleSignInResult decides the next state.
            viewModel.mutableLoginState.postValue(LoginState.Syncing)
            viewModel.viewModelScope.launch {
                viewModel.handleSignInResult(data)
            }
        }
    }

    /**
     * Fixed name that BaseFragment receives for this screen.
     */
    override fun getScreenName(): String = "LoginFragment"

}
