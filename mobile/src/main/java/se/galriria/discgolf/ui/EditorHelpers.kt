package se.galriria.discgolf.ui

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** Makes the toolbar the screen's action bar. */
fun Fragment.setupToolbar(toolbar: Toolbar): ActionBar? {
    val activity = requireActivity() as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    return activity.supportActionBar
}
