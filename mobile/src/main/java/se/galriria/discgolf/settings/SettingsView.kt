/*
 * A reusable settings row that shows a title, an optional description, an optional checkbox and an
 * optional bottom divider, all inflated from ViewSettingsBinding. Each public property writes
 * straight into its child view and shows or hides it. XML attributes seed the properties once
 * during construction. Clicks on the inner container and checkbox toggles are passed on to the
 * listeners registered on this view.
 */
package se.galriria.discgolf.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.galriria.discgolf.StyleableAttributes
import app.discgolf.ui.databinding.ViewSettingsBinding
import se.galriria.discgolf.util.ViewUtils

class SettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned first in init, before the attribute-driven setters run, because every setter reads
     * it.
     */
    private val binding: ViewSettingsBinding

    var title: String?
        get() = binding.title.text?.toString()
        set(value) {
            // Null or blank text hides the title; for example "  " hides it, although the text is
            // still stored.
            ViewUtils.setVisible(binding.title, value.isNullOrBlank().not())
            binding.title.text = value
        }

    // Kotlin callers also set it as setDescription(...), which the setter's own name would clash with.
    @set:JvmName("description")
    var description: String?
        get() = binding.description.text?.toString()
        set(value) {
            ViewUtils.setVisible(binding.description, value.isNullOrBlank().not())
            binding.description.text = value
        }

    var showCheckbox: Boolean = false
        set(value) {
            field = value
            ViewUtils.setVisible(binding.checkbox, value)
        }

    /**
     * Setting this also sets the checkbox, and Android fires the checkbox listener only when the
     * state actually changes. A programmatic change after init therefore also reaches the
     * checked-change listener, and the listener's write-back sets the same value, so it does not
     * fire again.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            binding.checkbox.isChecked = value
        }

    var showBottomDivider: Boolean = false
        set(value) {
            field = value
            ViewUtils.setVisible(binding.bottomDivider, value)
        }

    private var checkedChangeListener: ((view: SettingsView, isChecked: Boolean) -> Unit)? = null
    /**
     * Kept here because taps land on binding.container and not on this frame, so the container
     * handler has to forward them.
     */
    private var clickListener: OnClickListener? = null

    init {
        // attachToParent is true, so the layout becomes this FrameLayout's child.
        binding = ViewSettingsBinding.inflate(LayoutInflater.from(context), this, true)
        with(context.obtainStyledAttributes(attrs, StyleableAttributes.SettingsView, 0, 0)) {
            // Indices of the attributes within the SettingsView styleable
            title = getString(4)
            description = getString(0)
            showCheckbox = getBoolean(3, false)
            checked = getBoolean(1, false)
            showBottomDivider = getBoolean(2, false)

            // Must come after every get call, because the TypedArray cannot be read once recycled.
            recycle()
        }
        binding.container.setOnClickListener {
            // Passes this SettingsView, not the container, so callers see the row they registered
            // on.
            clickListener?.onClick(this)
        }
        // A tap on the checkbox updates checked and is passed on to the registered listener.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
            checkedChangeListener?.invoke(this, isChecked)
        }
    }

    fun setDescription(value: String?) {
        description = value
    }

    fun setOnCheckedChangeListener(block: (view: SettingsView, isChecked: Boolean) -> Unit) {
        checkedChangeListener = block
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        clickListener = listener
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
