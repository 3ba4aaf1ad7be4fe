/*
 * Shows a text and a wins-ties-losses record in an inflated details layout, and each call to show
 * overwrites both.
 */
package se.galriria.discgolf.player.stats

import se.galriria.discgolf.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentPlayerStatsDetailsBinding

/**
 * Attaches its layout as a child while constructing, so detailsBinding is ready once the view
 * exists.
 */
class PlayerStatsDetailsView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val detailsBinding: FragmentPlayerStatsDetailsBinding

    init {
        val inflater = LayoutInflater.from(context)
        detailsBinding = FragmentPlayerStatsDetailsBinding.inflate(inflater, this, true)
    }

    fun show(text: String, wins: Int, ties: Int, losses: Int) {
        detailsBinding.text.text = text
        // Arguments go to stats_record in wins, ties, losses order, so 3 wins, 1 tie and 2 losses
        // pass 3, 1, 2.
        detailsBinding.record.text = context.getString(R.string.stats_record, wins, ties, losses)
    }
}
