/*
 * Wraps the winners results layout in a FrameLayout whose binding is ready as soon as the
 * constructor returns.
 */
package se.galriria.discgolf.game.result

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentGameResultsWinnersBinding

/**
 * Only inflates its layout. Callers fill the content through binding.
 */
class WinnersView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0)  {
    val binding: FragmentGameResultsWinnersBinding
    init {
        val layoutInflater = LayoutInflater.from(context)
        // Passing this with true makes the inflated root a child of this FrameLayout, so it is
        // measured and drawn with it.
        binding = FragmentGameResultsWinnersBinding.inflate(layoutInflater, this, true)
    }
}
