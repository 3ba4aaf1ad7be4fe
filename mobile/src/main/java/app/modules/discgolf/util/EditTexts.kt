package app.modules.discgolf.util

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.text.TextWatcher
import se.galriria.discgolf.R

/** Whether the field holds the text, leading and trailing blanks aside. */
fun EditText.isTextEqual(text: String?): Boolean = this.text.toString().trim() == text.orEmpty().trim()

fun String.trimText(): String = trim()

/** Calls [block] on each change of the text, until [unwatchText]. */
fun EditText.watchText(block: (String) -> Unit) {
    unwatchText()
    setTag(R.id.text_watcher, doAfterTextChanged { block(it.toString()) })
}

fun EditText.unwatchText() {
    (getTag(R.id.text_watcher) as TextWatcher?)?.let(::removeTextChangedListener)
    setTag(R.id.text_watcher, null)
}

/** Asks whether to save the changes: [save] on yes, [discard] on no. */
fun showConfirmDialog(context: Context, save: () -> Unit, discard: () -> Unit) {
    MaterialAlertDialogBuilder(context)
        .setMessage(R.string.edit_save_changes)
        .setPositiveButton(R.string.edit_save) { _, _ -> save() }
        .setNegativeButton(R.string.edit_discard) { _, _ -> discard() }
        .show()
}
