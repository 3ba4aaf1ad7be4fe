package app.core.main.view

import android.view.View
import android.widget.Toast
import se.galriria.discgolf.view.PlayerThumb

/** A tap on a player's badge, which shows only the initials, tells the whole name. */
class PlayerThumbClickListener(private val thumb: PlayerThumb) : View.OnClickListener {
    override fun onClick(v: View) {
        thumb.player?.let { Toast.makeText(thumb.context, it.name, Toast.LENGTH_SHORT).show() }
    }
}
