/*
 * A toolbar for one hole on the portrait scorecard. It inflates its binding into itself and gives
 * setters for the hole's name, number, par and options button.
 */
package se.galriria.discgolf.scorecard.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.TooltipCompat

import se.galriria.discgolf.util.clickWithDebounce
import app.discgolf.ui.databinding.ViewScorecardToolbarBinding
import se.galriria.discgolf.util.setVisible

import se.galriria.discgolf.lite.R

class ScorecardToolbarView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
  val binding = ViewScorecardToolbarBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    // The options button gets a tooltip with the general options label.
    TooltipCompat.setTooltipText(binding.options, context.getString(R.string.general_options))
  }

  fun setName(name: String?) {
    // The name view is hidden when the name is null, empty or only whitespace.
    setVisible(binding.holeName, !name.isNullOrBlank())
    binding.holeName.text = name
  }

  fun setNumber(number: Int) {
    binding.number.text = number.toString()
  }

  fun setOptionsClickListener(listener: ((View) -> Unit)?) {
    // Passing null as the listener is allowed by the type.
    binding.options.clickWithDebounce(listener)
  }

  fun setPar(par: Int) {
    binding.par.text = par.toString()
  }
}
