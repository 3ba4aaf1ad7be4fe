/*
 * Short view helpers for the disc screens, each passing straight on to an existing app utility.
 */
package app.discgolf.core.discs

import android.content.Context
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import se.galriria.discgolf.ui.setupToolbar
import se.galriria.discgolf.util.ViewUtils
import se.galriria.discgolf.util.setVisible

/**
 * Not rounded: 16 dp at density 2.0 gives 32f.
 */
fun Context.dpToPx(dp: Int): Float = dp * resources.displayMetrics.density

fun View.visible() = setVisible(true)

fun View.gone() = setVisible(false)

/** Draws the eye to the view with a short grow and shrink. */
fun View.pulse() = ViewUtils.highlight(this)

fun Fragment.setupActionBar(toolbar: Toolbar): ActionBar? = setupToolbar(toolbar)
