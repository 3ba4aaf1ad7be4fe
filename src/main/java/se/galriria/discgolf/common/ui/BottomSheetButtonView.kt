/*
 * A clickable bottom sheet row that shows a title, a description and an icon, with an optional
 * separator and arrow. The constructor inflates the row layout, fills it from XML attributes
 * through the same property setters used from code, and then sends clicks on the inflated content
 * to whatever listener was last given to setOnClickListener. Each text or icon setter shows its
 * view only when there is content.
 */
package se.galriria.discgolf.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import se.galriria.discgolf.common.databinding.ViewBottomSheetButtonBinding
import se.galriria.discgolf.extensions.formatText
import se.galriria.discgolf.extensions.setDrawableRes
import se.galriria.discgolf.extensions.setVisible
import se.galriria.discgolf.lite.R

class BottomSheetButtonView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ViewBottomSheetButtonBinding
    private var clickListener: View.OnClickListener? = null

    init {
        binding = ViewBottomSheetButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // A style attribute and style resource of 0 mean only the attributes written in the layout
        // XML are read.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.BottomSheetButtonView, DEFAULT_STYLE_RES, DEFAULT_STYLE_RES
        )
        title = typedArray.getString(R.styleable.BottomSheetButtonView_sheet_itemTitle)
        description = typedArray.getString(R.styleable.BottomSheetButtonView_sheet_itemDescription)
        icon = typedArray.getDrawable(R.styleable.BottomSheetButtonView_sheet_icon)

        // An optional drawable goes at the end (right) of the title text.
        typedArray.getDrawable(R.styleable.BottomSheetButtonView_sheet_itemDrawable)?.apply {
            binding.title.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
        }

        typedArray.getDrawable(R.styleable.BottomSheetButtonView_sheet_itemDescriptionDrawable)
            ?.apply {
                binding.description.setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
            }

        // The separator and the arrow stay hidden unless the XML sets them to true.
        binding.separator.setVisible(
            typedArray.getBoolean(R.styleable.BottomSheetButtonView_sheet_itemShowSeparator, false)
        )

        binding.arrowIcon.setVisible(
            typedArray.getBoolean(R.styleable.BottomSheetButtonView_sheet_itemArrow, false)
        )


        // The typed array must be released once every attribute has been read.
        typedArray.recycle()

        // Clicks on the inflated content go to the listener set on this view
        binding.root.setOnClickListener { clickListener?.onClick(this) }
    }

    /**
     * The listener is stored as well, so the click handler on the inflated root can forward clicks
     * with this view as the source.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        super.setOnClickListener(clickListener)
        this.clickListener = clickListener
    }

    var description: String?
        get() = binding.description.text?.toString()
        set(value) {
            // A null, empty or blank value hides the description, so no empty line takes up space.
            binding.description.setVisible(!value.isNullOrBlank())
            binding.description.text = value?.formatText()
        }

    @DrawableRes
    var descriptionDrawable: Int = 0
        set(@DrawableRes res) {
            // The resource id is kept only so that the getter returns it.
            field = res
            binding.description.setDrawableRes(res)
        }

    var icon: Drawable?
        get() = binding.icon.drawable
        set(icon) {
            binding.icon.setImageDrawable(icon)
            // Setting null hides the icon view.
            binding.icon.setVisible(icon != null)
        }

    var title: String?
        get() = binding.title.text?.toString()
        set(title) {
            binding.title.setVisible(!title.isNullOrBlank())
            binding.title.text = title?.formatText()
        }

    @DrawableRes
    var titleDrawable: Int = 0
        set(@DrawableRes res) {
            field = res
            binding.title.setDrawableRes(res)
        }

    companion object {
        const val DEFAULT_STYLE_RES = 0
    }
}
