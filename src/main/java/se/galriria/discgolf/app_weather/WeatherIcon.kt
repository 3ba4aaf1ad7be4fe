/*
 * A compound view that inflates the weather icon layout into itself and styles its icon and label
 * text from the WeatherIcon XML attributes.
 */
package se.galriria.discgolf.app_weather

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import base.app.discgolf.util.ViewUtils
import base.app.discgolf.weather.databinding.WeatherIconBinding
import se.galriria.discgolf.lite.R

class WeatherIcon(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding: WeatherIconBinding = WeatherIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.WeatherIcon, 0, 0)
        try {
            with(binding) {
                // Styleable indexes 0 and 2 give the icon and label colours, and indexes 1 and 3
                // give their sizes. Any that are missing fall back to black, 24dp and 12dp.
                icon.setTextColor(a.getColor(0, Color.BLACK))
                label.setTextColor(a.getColor(2, Color.BLACK))
                // getDimension returns pixels, so sizes are set in PX units.
                icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(1, ViewUtils.dpToPx(context, 24)))
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(3, ViewUtils.dpToPx(context, 12)))
            }
        } finally {
            // Recycling in finally returns the TypedArray even if styling throws.
            a.recycle()
        }
    }
}
