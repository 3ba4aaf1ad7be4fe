package app.modules.discgolf.common.view

import android.widget.ImageView
import com.squareup.picasso.Picasso

object ImageLoader {
    /** Loads the image into the view, cropped to fill it, with the placeholder until it is there. */
    fun load(view: ImageView, uri: String, placeholder: Int) =
        Picasso.get().load(uri).placeholder(placeholder).fit().centerCrop().into(view)
}
