package se.galriria.discgolf.common

import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/** Lets a snackbar's text run over several lines. */
fun Snackbar.styleSnackbar() {
    view.findViewById<android.widget.TextView>(R.id.snackbar_text)?.maxLines = 5
}
