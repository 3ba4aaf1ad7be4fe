/*
 * Gathers the screens' view and LiveData helpers. Every visibility helper except invisible and
 * makeInvisible goes through View.setVisible, which maps true to VISIBLE and false to GONE. Every
 * observe variant goes through the private observeValues, which registers a lifecycle-bound
 * observer and skips nulls. The ViewUtils object only forwards to these functions and to helpers
 * elsewhere in the module, so a change to setVisible or observeValues reaches all their callers.
 */
package se.galriria.discgolf.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Typeface
import android.text.Spanned
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import se.galriria.discgolf.lite.R
import androidx.fragment.app.Fragment
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import se.galriria.discgolf.common.addToBounds
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.ui.setupToolbar

/**
 * The screens' view and live data helpers.
 */
object ViewUtils {
    /**
     * observe and observeNotNull behave the same way. A LiveData that is set back to null does not
     * call the block, so the view keeps showing the last value.
     */
    fun <T : Any> observe(data: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, data, block)

    fun <T : Any> observeNotNull(data: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, data, block)

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun makeVisible(view: View) = view.setVisible(true)

    fun makeInvisible(view: View) = invisible(view)

    // Used by the course screens.
    fun setArguments(fragment: Fragment, vararg arguments: Pair<String, Any?>) {
        // bundleOf stores each pair under its key and throws IllegalArgumentException for a value
        // type a Bundle can't hold.
        fragment.arguments = bundleOf(*arguments)
    }

    fun showToast(context: Context, @StringRes message: Int) = context.showToast(message)

    /**
     * This goes through updateText, so text equal to what is shown is not set again.
     */
    fun setText(view: TextView, text: CharSequence) = view.updateText(text)

    /**
     * The dp value is multiplied by the screen density. For example, 16 dp at density 2.75 gives
     * 44.0 px.
     */
    fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp)

    /** Makes the toolbar the screen's action bar. */
    fun setupToolbar(fragment: Fragment, toolbar: Toolbar): ActionBar? = fragment.setupToolbar(toolbar)

    /** Draws the eye to the view with a short pulse. */
    fun highlight(view: View) {
        // The view grows to 120% over 150 ms. The shrink back to 100% starts only when the growth
        // ends and also takes 150 ms.
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(150)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(150) }
    }
    fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    // Used by the throws map.
    fun showWarning(context: Context, @StringRes message: Int) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun includeCourse(course: Course, builder: LatLngBounds.Builder) = course.addToBounds(builder)

    fun actionBarOf(fragment: Fragment): ActionBar? = se.galriria.discgolf.ui.actionBarOf(fragment)

    /**
     * Compact mode separates block elements with single line breaks rather than blank lines.
     */
    fun toSpanned(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * The observer gets values only while the owner is at least STARTED and is removed when the owner
 * is destroyed. The null check is what lets the block take a non-null T.
 */
private fun <T : Any> observeValues(owner: LifecycleOwner, data: LiveData<out T?>, block: (T) -> Unit) =
    data.observe(owner) { if (it != null) block(it) }

/** Calls the block with each value that is not null. */
fun <T : Any> observe(data: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, data, block)

/**
 * This and the other LiveData extensions in this file that call observeValues behave exactly alike
 * and differ only in name.
 */
fun <T : Any> LiveData<out T?>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun <T : Any> LiveData<out T?>.observeWith(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun <T : Any> LiveData<out T?>.observeBinding(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun <T : Any> LiveData<out T?>.observeValue(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun <T : Any> LiveData<out T?>.observeData(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun View.setVisible(visible: Boolean) {
    // GONE gives up the view's space in the layout, unlike invisible below.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hide() = setVisible(false)

// The ads' names for these.
fun View.showIf(visible: Boolean) = setVisible(visible)

fun <T : Any> LiveData<out T?>.observeIn(owner: LifecycleOwner, block: (T) -> Unit) = observeValues(owner, this, block)

fun View.hideView() = setVisible(false)

fun View.showView() = setVisible(true)

fun View.collapseView() = setVisible(false)

fun View.changeVisibility(visible: Boolean) = setVisible(visible)

fun visible(view: View) = view.setVisible(true)

fun visibleIf(view: View, visible: Boolean) = view.setVisible(visible)

/** Hidden, but keeping its place. */
fun invisible(view: View) {
    // INVISIBLE keeps the view's measured space, so its siblings don't move.
    view.visibility = View.INVISIBLE
}

fun View.onClick(block: () -> Unit) = setOnClickListener { block() }

fun View.setOnClick(listener: View.OnClickListener) = setOnClickListener(listener)

/** Sets the text apart, in bold and the accent colour, or back. */
fun TextView.highlight(on: Boolean) {
    // With a null typeface, TextView uses the default font family in the chosen style.
    setTypeface(null, if (on) Typeface.BOLD else Typeface.NORMAL)
    if (on) setTextColor(ContextCompat.getColor(context, R.color.colorSecondaryVariant))
}

fun View.bindClick(listener: View.OnClickListener) = setOnClickListener(listener)

fun TextView.updateText(text: CharSequence) {
    // The check compares plain characters, so text that differs only in spans or styling is not
    // applied. Equal text is not set again, so text watchers don't fire.
    if (this.text.toString() != text.toString()) this.text = text
}

/** Shows the text's HTML markup as styling. */
fun TextView.setFormattedText(text: String) {
    // Compact mode puts single line breaks between block elements.
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * The string resource holds the address. FLAG_ACTIVITY_NEW_TASK lets this start from a context
 * that is not an activity. startActivity throws ActivityNotFoundException when no app can view the
 * address.
 */
fun Context.openUrl(@StringRes url: Int) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/** Whether the activity is shown and can take the user's actions. */
fun Activity.isReady(): Boolean =
    !isFinishing && (this as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true

fun View.setOnClick(block: () -> Unit) = setOnClickListener { block() }

fun Context.showToast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun View.expandView() = setVisible(true)

/**
 * Only VISIBLE counts as visible; INVISIBLE and GONE both give false.
 */
fun View.isVisible() = visibility == View.VISIBLE
