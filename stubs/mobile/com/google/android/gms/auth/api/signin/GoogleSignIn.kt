// Stand-in for Google Sign-In (play-services-auth), a sign-in service not to be had here: the
// account is the one the user picks in the platform's account chooser; no token is fetched from
// Google.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The status of a sign-in the user cancelled. */
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    /** The account the chooser returned, or a failure as for a cancelled sign-in when it returned none. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            ?.let { Tasks.forResult(GoogleSignInAccount(it)) }
            ?: Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
}

class GoogleSignInClient(private val context: Context, private val options: GoogleSignInOptions) {
    /** Opens the platform's chooser of Google accounts. */
    val signInIntent: Intent
        get() = AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)
}

class GoogleSignInOptions private constructor(val email: Boolean, val profile: Boolean) {
    class Builder(@Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) {
        private var email = false
        private var profile = false

        fun requestEmail() = apply { email = true }

        fun requestProfile() = apply { profile = true }

        fun build() = GoogleSignInOptions(email, profile)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, false)
    }
}

class GoogleSignInAccount(val email: String?)
