/*
 * A text view that shows text produced by a formatter function and, while attached to a window,
 * runs a TimeAgoRefreshTask on a Timer every minute. setFormatter adapts a plain string formatter
 * through SpannableStringFormatter. setSpannedFormatter evaluates the formatter once right away,
 * shows the result and stores the formatter in spannedFormatter.
 */
package se.galriria.utils.ui;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.functions.Function0;

import app.core.utils.ui.TimeAgoRefreshTask;

import timber.log.Timber;

import java.util.Timer;
import java.util.TimerTask;

public final class TimeAgoTextView extends AppCompatTextView {

	public Timer refreshTimer;
	public TimerTask refreshTask;

	public Spanned formattedText;
	public transient Function0<? extends Spanned> spannedFormatter;

	public TimeAgoTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cancel any timer left from an earlier attach so that at most one timer thread runs for
		// this view.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		refreshTask = new TimeAgoRefreshTask(this);
		refreshTimer = new Timer();
		// Refresh once a minute
		refreshTimer.scheduleAtFixedRate(refreshTask, 60_000, 60_000);
	}

	/**
	 * A cancelled Timer cannot be scheduled again, which is why onAttachedToWindow always builds a
	 * new Timer and task.
	 */
	@Override public void onDetachedFromWindow() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		super.onDetachedFromWindow();
	}

	public final void setFormatter(Function0<String> newFormatter) {
		setSpannedFormatter(newFormatter == null ? null : new SpannableStringFormatter(newFormatter));
	}

	public final void setSpannedFormatter(Function0<? extends Spanned> newFormatter) {
		if (newFormatter != null) {
			formattedText = newFormatter.invoke();
			setText(formattedText);
			Timber.d("newFormatter != null: " + formattedText);
		} else {
			Timber.d("newFormatter == null");
			// A null formatter clears formattedText but leaves the text already on screen
			// unchanged.
			formattedText = null;
		}
		spannedFormatter = newFormatter;
	}

}
