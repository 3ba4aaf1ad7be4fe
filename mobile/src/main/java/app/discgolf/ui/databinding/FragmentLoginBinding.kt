/*
 * Binds the login screen's sign-in button and the text view for sign-in errors, both found in the
 * root when the binding is built; inflate creates it from the login layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentLoginBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val login: Button = root.findViewById(R.id.login)!!
    val signInError: TextView = root.findViewById(R.id.signInError)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login, parent, attachToParent)
    }
}
