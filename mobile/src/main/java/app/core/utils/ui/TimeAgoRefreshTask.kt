package app.core.utils.ui

import java.util.TimerTask
import se.galriria.utils.ui.TimeAgoTextView

/** Writes the view's time anew, on its own thread, as the time it tells of gets older. */
class TimeAgoRefreshTask(private val view: TimeAgoTextView) : TimerTask() {
    override fun run() {
        view.post {
            view.spannedFormatter?.let { formatter ->
                view.formattedText = formatter.invoke()
                view.text = view.formattedText
            }
        }
    }
}
