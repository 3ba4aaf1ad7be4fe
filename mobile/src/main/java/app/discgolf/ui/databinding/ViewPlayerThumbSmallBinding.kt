package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewPlayerThumbSmallBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val playerThumb: ImageView = root.findViewById(R.id.playerThumb)!!
    val playerInitials: TextView = root.findViewById(R.id.playerInitials)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewPlayerThumbSmallBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_player_thumb_small, parent, attachToParent)
    }
}
