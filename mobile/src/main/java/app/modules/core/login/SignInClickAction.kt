package app.modules.core.login

import se.galriria.discgolf.menu.LoginFragment

/** Opens the chooser of the user's Google accounts; LoginFragment takes its answer. */
class SignInClickAction(private val fragment: LoginFragment) : () -> Unit {
    override fun invoke() {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(fragment.googleSignInClient.signInIntent, REQUEST_SIGN_IN)
    }

    companion object {
        const val REQUEST_SIGN_IN = 10010
    }
}
