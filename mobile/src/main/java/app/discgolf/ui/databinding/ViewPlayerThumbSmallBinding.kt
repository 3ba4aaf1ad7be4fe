/*
 * Binds the view_player_thumb_small layout without exposing any child view; only inflate and the
 * root passed to LayoutBinding remain.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewPlayerThumbSmallBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    companion object {
        /**
         * Inflates the small thumb layout through DataBindingUtil.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewPlayerThumbSmallBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_player_thumb_small, parent, attachToParent)
    }
}
