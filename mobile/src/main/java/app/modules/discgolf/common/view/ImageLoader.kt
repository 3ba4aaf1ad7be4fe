package app.modules.discgolf.common.view

import android.widget.ImageView
import com.squareup.picasso.Picasso

object ImageLoader {
    /** Loads the image into the view, cropped to fill it, with the placeholder, if any, until it is there; no image clears the view. */
    fun load(view: ImageView, uri: String?, placeholder: Int? = null) =
        Picasso.get().load(uri).apply { placeholder?.let { placeholder(it) } }.fit().centerCrop().into(view)
}
