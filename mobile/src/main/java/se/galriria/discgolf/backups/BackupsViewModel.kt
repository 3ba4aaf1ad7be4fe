package se.galriria.discgolf.backups

import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.shared.core.subscription.dialog.SubscriptionDialog
import application.AppVersion
import com.google.android.gms.auth.api.signin.GoogleSignIn
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import se.galriria.discgolf.account.AccountWorker
import se.galriria.discgolf.client.SyncService
import se.galriria.discgolf.player.PlayerAvatarMigrationWorker
import se.galriria.discgolf.client.model.User
import se.galriria.discgolf.settings.Settings
import se.galriria.discgolf.sync.SyncWorker
import shared.modules.app.payment.PaymentManager
import sync.SyncAction
import timber.log.Timber

/** Where signing in stands. */
sealed class LoginState {
    object LoggedOut : LoginState()

    /** Signed in; the server has taken the phone's data and handed back its own. */
    object Syncing : LoginState()

    sealed class LoggedInState : LoginState()

    object SignedIn : LoggedInState()

    data class Error(val exception: Exception) : LoginState()
}

/**
 * Signing in with the user's Google account, and the backups on the server that come with it.
 */
class BackupsViewModel @Inject constructor(
    private val app: Application,
    private val settings: Settings,
    private val service: SyncService,
    private val syncAction: SyncAction,
    paymentManager: PaymentManager,
) : ViewModel() {
    val mutableLoginState = MutableLiveData<LoginState>(if (settings.isLoggedIn()) LoginState.SignedIn else LoginState.LoggedOut)

    val loginState: LiveData<LoginState> = mutableLoginState

    val loginStateAndPayingUser: LiveData<Pair<LoginState, Boolean>> = MediatorLiveData<Pair<LoginState, Boolean>>().apply {
        fun update(state: LoginState?, paying: Boolean?) {
            if (state != null && paying != null) value = state to paying
        }
        addSource(loginState) { update(it, paymentManager.isPayingUser.value) }
        addSource(paymentManager.isPayingUser) { update(loginState.value, it) }
    }

    /** Signs in on the server with the account the user picked, then syncs. */
    suspend fun handleSignInResult(data: Intent?) {
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).await()
            val email = account.email ?: throw IllegalStateException("The account has no email")
            val login = service.login(User(email, Build.ID, Build.MODEL, "Android ${Build.VERSION.RELEASE}", AppVersion.name(app)))
            settings.signIn(login.uuid)
            // The account, and the players' photos kept on the server, follow the signed-in user.
            WorkManager.getInstance(app).enqueue(listOf(OneTimeWorkRequestBuilder<AccountWorker>().build(), OneTimeWorkRequestBuilder<PlayerAvatarMigrationWorker>().build()))
            syncAction.run()
            mutableLoginState.postValue(LoginState.SignedIn)
        } catch (e: Exception) {
            Timber.w(e, "Sign in failed")
            mutableLoginState.postValue(LoginState.Error(e))
        }
    }
}

/**
 * A tap on the backups row: a paying user's data is synced now; otherwise the subscription that
 * backups come with is offered.
 */
class BackupsClickListener(private val isLoggedIn: Boolean, private val isPayingUser: Boolean, private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        when {
            !isLoggedIn -> Unit
            !isPayingUser -> SubscriptionDialog().show(fragment.childFragmentManager, "subscription_dialog")
            else -> SyncWorker.enqueueNow(fragment.requireContext(), 0L)
        }
    }
}

/** When the last sync was, as "Last synced 5 minutes ago". */
class SyncDateFormatter(private val fragment: Fragment, private val date: Long) : () -> String {
    override fun invoke(): String = fragment.requireContext().getString(
        se.galriria.discgolf.R.string.backups_last_synced,
        android.text.format.DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), android.text.format.DateUtils.MINUTE_IN_MILLIS),
    )
}
