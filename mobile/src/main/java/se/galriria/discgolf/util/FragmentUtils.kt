package se.galriria.discgolf.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Pixels for a length in dp on this screen. */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

fun View.gone() = setVisible(false)

@JvmName("showVisible")
fun View.visible() = setVisible(true)

fun Fragment.hasContactsPermission() =
    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

/** Makes the toolbar the activity's action bar and returns that bar. */
fun Fragment.setToolbar(toolbar: Toolbar): ActionBar? {
    val activity = activity as? AppCompatActivity ?: return null
    activity.setSupportActionBar(toolbar)
    return activity.supportActionBar
}

fun Context.shortToast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** Shows the dialog over this screen, as one of its children. */
fun Fragment.showDialog(dialog: DialogFragment) = dialog.show(childFragmentManager, dialog.javaClass.simpleName)

fun Fragment.showDialog(create: () -> DialogFragment) = showDialog(create())
