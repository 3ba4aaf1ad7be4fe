package se.galriria.discgolf.common

import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar

/** Lets the snackbar's message take more lines. */
fun Snackbar.styleSnackbar() {
    view.findViewById<TextView>(MaterialR.id.snackbar_text)?.maxLines = 4
}
