/*
 * Hosts the scorecard navigation layout and lets callers attach handlers to its lock, next-hole
 * and previous-hole buttons. The layout is inflated when the view is constructed, so each setter
 * can be called any time afterward to forward its lambda to the matching button in the binding.
 */
package se.galriria.discgolf.scorecard.portrait

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import se.galriria.discgolf.util.setClickListener
import app.discgolf.ui.databinding.ViewScorecardNavigationBinding
import se.galriria.discgolf.util.LongClickListener

/**
 * Passes 0 as the default style attribute, so no theme default style is applied beyond attrs.
 */
class ScorecardNavigationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Attaches the inflated layout directly as this view's child.
     */
    val binding = ViewScorecardNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLockClickListener(clickListener: (View?) -> Unit) {
        binding.lock.setClickListener(clickListener)
    }

    fun setLockLongClickListener(clickListener: (View?) -> Unit) {
        // Wraps the lambda so it can serve as the lock button's long-click handler.
        binding.lock.setOnLongClickListener(LongClickListener(clickListener))
    }

    fun setNextHoleClickListener(clickListener: (View?) -> Unit) {
        binding.nextHole.setClickListener(clickListener)
    }

    fun setPrevHoleClickListener(clickListener: (View?) -> Unit) {
        binding.prevHole.setClickListener(clickListener)
    }

}
