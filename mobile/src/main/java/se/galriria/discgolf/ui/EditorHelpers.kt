package se.galriria.discgolf.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.decimalLatitude
import se.galriria.discgolf.model.decimalLongitude

/*
 * The course editor's view helpers.
 */

fun actionBarOf(fragment: Fragment): ActionBar? = (fragment.activity as? AppCompatActivity)?.supportActionBar

/** Makes the toolbar the screen's action bar. */
fun Fragment.setupToolbar(toolbar: Toolbar): ActionBar? {
    val activity = requireActivity() as AppCompatActivity
    activity.setSupportActionBar(toolbar)
    return activity.supportActionBar
}

fun hideKeyboard(view: View) {
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Sets the text unless it already shows, so the cursor stays where it is. */
fun TextView.setTextQuietly(value: String?) {
    if (text.toString() != (value ?: "")) text = value
}

/** Calls the block with each new text; returns the watcher, to remove it again. */
fun EditText.watchText(block: (String) -> Unit): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = block(s?.toString() ?: "")
}.also { addTextChangedListener(it) }

/** Asks whether to drop the changes or to keep them. */
fun Context.showDiscardChangesDialog(discard: () -> Unit, save: () -> Unit) {
    AlertDialog.Builder(this).setTitle(R.string.edit_course_unsaved_changes)
        .setPositiveButton(R.string.save) { _, _ -> save() }
        .setNegativeButton(R.string.discard) { _, _ -> discard() }
        .setNeutralButton(android.R.string.cancel, null)
        .show()
}

/** Opens a maps app with the way to the course. */
fun openDirections(course: Course, context: Context) {
    val place = "${course.location.decimalLatitude},${course.location.decimalLongitude}"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$place?q=$place(${Uri.encode(course.name ?: "")})"))
    runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}
