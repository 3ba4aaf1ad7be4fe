/*
 * A two-version text field: it shows a title and starts on the original text, and a toggle button
 * switches between the original and updated text. Call showDiff to load both texts. The toggle
 * gets a click handler only when the trimmed texts differ, ignoring case. Otherwise the toggle is
 * disabled.
 */
package se.galriria.discgolf.course.compare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.discgolf.ui.databinding.ViewTextDiffBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.setOnClick

class TextDiffView : LinearLayout {
    private var originalText = ""
    private var updatedText = ""

    /**
     * Starts true, so the first toggle click moves to the updated text.
     */
    private var showingOriginal = true

    private val binding: ViewTextDiffBinding = ViewTextDiffBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Text that is empty or only whitespace shows the not_set string at half opacity. Other text
     * is shown at full opacity.
     */
    private fun setText(text: String) {
        if (text.isBlank()) {
            binding.textView.text = context.getString(androidx.preference.ktx.R.string.not_set)
            binding.textView.alpha = 0.5f
        } else {
            binding.textView.text = text
            binding.textView.alpha = 1f
        }
    }

    fun showDiff(title: String, original: String?, updated: String?) {
        // A null input becomes an empty string, so setText shows the not-set placeholder for it.
        originalText = original?.trim() ?: ""
        updatedText = updated?.trim() ?: ""
        binding.titleTextView.text = title
        setText(originalText)

        // Toggling between the two versions only makes sense when they differ
        if (!originalText.trim().equals(updatedText.trim(), ignoreCase = true)) {
            binding.toggle.setOnClick {
                toggleText()
            }
        } else {
            binding.toggle.isEnabled = false
        }
    }

    private fun toggleText() {
        // The flag flips first, and the button is then labelled with the version now shown.
        showingOriginal = !showingOriginal
        if (showingOriginal) {
            binding.toggle.text = context.getString(R.string.text_diff__original)
            setText(originalText)
        } else {
            binding.toggle.text = context.getString(R.string.text_diff__updated)
            setText(updatedText)
        }
    }
}
