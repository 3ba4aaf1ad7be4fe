/*
 * Shows a large number line above a smaller title line in one text view. Number and title are each
 * held as a SpannableString with its own color, size and bold spans, and each setter rebuilds the
 * whole text from both. Initial values come from the view's XML attributes.
 */
package se.galriria.discgolf.game.result

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import se.galriria.discgolf.lite.R

class StatsNumberView(context: Context, attrs: AttributeSet?): AppCompatTextView(context, attrs, 0) {
    private var number : SpannableString? = null
    private var title : SpannableString? = null

    init {
        // A missing number attribute falls back to the not-available text in setNumber, and a
        // missing title becomes empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatsNumberView, 0, 0)
        setNumber(typedArray.getString(R.styleable.StatsNumberView_number))
        setTitle(typedArray.getString(R.styleable.StatsNumberView_title) ?: "")
        typedArray.recycle()
    }

    private fun refreshText() {
        // The elvis on title covers construction, where setNumber refreshes before any title
        // exists.
        text = TextUtils.concat(number?: "", "\n", title ?: "")
    }

    fun setNumber(number: String?) {
        val ss = SpannableString(number ?: context.getString(R.string.not_available))
        // Each span covers the whole string, so the full line shares one color, size and weight.
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.results_number_font)), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.results_number)), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        this.number = ss
        refreshText()
    }

    fun setTitle(title: String) {
        val ss = SpannableString(title)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.results_text_font)), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.results_text)), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        this.title= ss
        refreshText()
    }
}
