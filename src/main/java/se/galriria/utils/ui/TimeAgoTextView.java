package se.galriria.utils.ui;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import d.b.h.a0;

import g.l.a.a;

import app.core.utils.ui.TimeAgoRefreshTask;

import j.a.a.a_4;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Text view that runs TimeAgoRefreshTask every minute while it is attached to a window.
 */
public final class TimeAgoTextView extends a0 {

	public Timer refreshTimer;
	public TimerTask refreshTask;

	public Spanned formattedText;
	public transient a<? extends Spanned> spannedFormatter;

	public TimeAgoTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cancelling any earlier timer keeps a repeated attach from leaving two timers running.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		// A new task and timer are needed on each attach, because a cancelled Timer cannot
		// schedule again. The first run comes after 60 s, not immediately.
		refreshTask = new TimeAgoRefreshTask(this);
		refreshTimer = new Timer();
		// Refresh once a minute
		refreshTimer.scheduleAtFixedRate(refreshTask, 60_000, 60_000);
	}

	@Override public void onDetachedFromWindow() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		refreshTimer = null;
		super.onDetachedFromWindow();
	}

	public final void setFormatter(a<String> newFormatter) {
		setSpannedFormatter(newFormatter == null ? null : new SpannableStringFormatter(newFormatter));
	}

	public final void setSpannedFormatter(a<? extends Spanned> newFormatter) {
		if (newFormatter != null) {
			formattedText = newFormatter.a();
			setText(formattedText);
			a_4.e("newFormatter != null: " + formattedText);
		} else {
			a_4.e("newFormatter == null");
			// Clears formattedText but leaves the text already shown unchanged.
			formattedText = null;
		}
		spannedFormatter = newFormatter;
	}

}
