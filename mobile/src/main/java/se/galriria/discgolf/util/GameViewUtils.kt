package se.galriria.discgolf.util

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import se.galriria.discgolf.common.onClickSafely
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.scoring.PlayerTexts

fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

fun View.show() = setVisible(true)

fun TextView.showText(text: CharSequence) {
    this.text = text
    setVisible(true)
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

fun View.setClickListener(listener: (View?) -> Unit) = setOnClickListener { listener(it) }

/** Handles clicks, dropping one that follows the last too closely; null removes the handler. */
fun View.clickWithDebounce(listener: ((View) -> Unit)?) {
    if (listener == null) setOnClickListener(null) else onClickSafely(listener)
}

/** A long click that runs the listener and takes the click. */
class LongClickListener(private val listener: (View?) -> Unit) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        listener(v)
        return true
    }
}

/** Runs the action once, after the view's next layout. */
fun <V : View> V.afterLayout(action: (V) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action(this@afterLayout)
        }
    })
}

/** Draws the eye to the view: it fades out and in, the given number of times. */
fun View.blink(times: Int) {
    if (times <= 0) return
    animate().alpha(0.2f).setDuration(BLINK_DURATION).withEndAction {
        animate().alpha(1f).setDuration(BLINK_DURATION).withEndAction { blink(times - 1) }
    }
}

private const val BLINK_DURATION = 150L

/** The landscape scorecard's cells. */
object BindingUtils {
    fun <T : Any> observe(data: LiveData<out T?>, owner: LifecycleOwner, block: (T) -> Unit) = data.observeNonNull(owner, block)

    fun getColorCompat(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)

    /** A score, in the secondary colour once the hole is played, else greyed. */
    fun setScore(view: TextView, score: Int, par: Int, played: Boolean) {
        view.text = score.toString()
        view.setTextColorRes(if (played) R.color.colorOnSecondary else R.color.colorDisabledDark)
    }

    /** How far from the hole's par a score is, e.g. "+1"; par shows nothing. */
    fun setScoreDiff(view: TextView, diff: Int) {
        view.text = if (diff == 0) "" else PlayerTexts.formatDiff(diff)
    }

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
}

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/** Calls the block with each value that differs from the one before. */
fun <T : Any> LiveData<T>.observeChanges(owner: LifecycleOwner, block: (T) -> Unit) =
    distinctUntilChanged().observeNonNull(owner, block)

/** Makes the toolbar the activity's action bar, as setToolbar does. */
fun supportActionBar(fragment: androidx.fragment.app.Fragment, toolbar: androidx.appcompat.widget.Toolbar) = fragment.setToolbar(toolbar)

/** A colour as the "#RRGGBB" text that charts take. */
fun toHexColor(color: Int): String = String.format("#%06X", color and 0xFFFFFF)

fun View.setVisibility(visible: Boolean) = setVisible(visible)

/** A hole's score: bold when under par, greyed when the hole is not played. */
fun TextView.applyParStyle(score: Int, par: Int, played: Boolean) {
    text = if (played) score.toString() else ""
    setTypeface(null, if (played && score < par) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    setTextColorRes(if (played) R.color.colorOnSecondary else R.color.colorDisabledDark)
}

/** A difference from par with its sign, red when over par; par shows nothing. */
fun TextView.applyParDiffStyle(diff: Int) {
    text = if (diff == 0) "" else PlayerTexts.formatDiff(diff)
    setTextColorRes(if (diff > 0) R.color.errorBackground else R.color.colorPrimary)
}
