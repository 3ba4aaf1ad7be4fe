/*
 * On click, starts whichever activity handles ACTION_VIEW for the stored url, launched from the
 * given activity.
 */
package app.discgolf.wear.main.ui.error

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens the error's link. */
class UrlClickListener(private val url: String, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
