/*
 * Thin view helpers for the disc screens, each handing off to an AndroidX or app-wide function.
 */
package app.discgolf.modules.discs

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged

/** Calls [block] with the field's text after each change. */
fun EditText.addTextWatcher(block: (String) -> Unit) = doAfterTextChanged { block(it.toString()) }

fun getColor(context: Context, color: Int): Int = ContextCompat.getColor(context, color)

/**
 * Used by SpinnerTouchListener and SpinnerFocusListener before the manufacturer list opens.
 */
fun hideKeyboard(view: View) = se.galriria.discgolf.ui.hideKeyboard(view)
