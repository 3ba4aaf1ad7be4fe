package se.galriria.discgolf.course.compare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.discgolf.ui.databinding.ViewHoleDiffBinding
import se.galriria.discgolf.util.setVisible

/** A hole in both versions: its par in each, and its name, description and length behind a toggle. */
class HoleRowView(context: Context) : LinearLayout(context) {
    val binding: ViewHoleDiffBinding = ViewHoleDiffBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        binding.details.setVisible(false)
    }
}

/** Shows or hides a hole's details. */
class DetailsToggleListener(private val row: HoleRowView) : View.OnClickListener {
    override fun onClick(v: View) {
        val details = row.binding.details
        details.setVisible(details.visibility != View.VISIBLE)
    }
}
