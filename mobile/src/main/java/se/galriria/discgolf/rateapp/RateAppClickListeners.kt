package se.galriria.discgolf.rateapp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import java.util.concurrent.TimeUnit
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.hideView
import se.galriria.discgolf.util.openUrl

/**
 * A rate-app card button: it hides the card, and stores whether the card may show again.
 */
abstract class RateAppClickListener(protected val fragment: Fragment) : View.OnClickListener {
    protected fun hide(canShowAgain: Boolean, showAgainAfter: Long = 0L) {
        fragment.requireContext().getSharedPreferences(RateAppViewModel.PREFS, Context.MODE_PRIVATE).edit {
            putBoolean("can_show", canShowAgain)
            if (showAgainAfter != 0L) putLong("show_gain_after_ts", showAgainAfter)
        }
        fragment.requireView().hideView()
    }
}

/** Opens the app's store page; the card does not show again. */
class RateClickListener(fragment: Fragment) : RateAppClickListener(fragment) {
    override fun onClick(v: View) {
        hide(canShowAgain = false)
        fragment.requireContext().openUrl(R.string.rate_app_market_url)
    }
}

/** Asks again in a week. */
class RemindClickListener(fragment: Fragment) : RateAppClickListener(fragment) {
    override fun onClick(v: View) =
        hide(canShowAgain = false, showAgainAfter = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
}

/** The card does not show again. */
class NoThanksClickListener(fragment: Fragment) : RateAppClickListener(fragment) {
    override fun onClick(v: View) = hide(canShowAgain = false)
}

/** Hides the card until the home screen shows again. */
class CloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.requireView().hideView()
}

/** Writes to the developers instead; the card does not show again. */
class FeedbackClickListener(fragment: Fragment) : RateAppClickListener(fragment) {
    override fun onClick(v: View) {
        hide(canShowAgain = false)
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.feedback_subject))
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}
