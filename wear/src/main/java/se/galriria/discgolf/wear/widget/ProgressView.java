/*
 * A Wear widget that inflates a progress layout into itself and switches its progress bar's look
 * among four states. The container's tag chooses the styling. When the tag equals "round", each
 * state swaps in its own circular drawable for both indeterminate and determinate modes. Otherwise
 * the existing drawables are tinted with the state's color using SRC_IN. On Android Q and later
 * this goes through BlendModeColorFilter, and on older versions through the deprecated PorterDuff
 * overload. setProgressDrawable does nothing when the state is unchanged, and setProgress leaves
 * indeterminate mode before setting a value.
 */
package se.galriria.discgolf.wear.widget;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.discgolf.wear.main.databinding.ViewProgressBinding;

import java.util.Objects;

import se.galriria.discgolf.wear.R;

public final class ProgressView extends FrameLayout {
	/**
	 * Generated binding for the inflated container. Every setter reaches the progress bar and the
	 * title through it.
	 */
	public final ViewProgressBinding binding;
	/**
	 * The last applied state. It starts as Normal without any drawable or tint being applied, so a
	 * first call with Normal changes nothing visually.
	 */
	public ProgressState state;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		// With attachToRoot set to true, the layout is added as a child of this FrameLayout, so
		// findViewById below finds the container inside it.
		LayoutInflater.from(context).inflate(R.layout.view_progress, this, true);
		final View container = findViewById(R.id.container);
		// Bind the inflated container to its generated binding class
		binding = DataBindingUtil.bind(container);
		state = ProgressState.Normal;
	}

	public enum ProgressState {
		Normal, Ambient, Warning, Error
	}

	/**
	 * Calling again with the same state skips all drawable and color lookups. A null argument
	 * passes the inequality check, but switching on a null enum throws NullPointerException.
	 */
	public final void setProgressDrawable(ProgressState state) {
		if (this.state != state) {
			this.state = state;

			final Object tag = binding.container.getTag();

			// Round screens use dedicated drawables, others are tinted
			final boolean isRound = Objects.equals(tag, "round");

			switch (state) {
				case Ambient:
					if (isRound) {
						// The same drawable instance is set as both the indeterminate and the
						// progress drawable, so either mode shows the state's look.
						final Drawable d = getContext().getDrawable(R.drawable.circular_progress_bar_ambient);
						binding.progressBar.setIndeterminateDrawable(d);
						binding.progressBar.setProgressDrawable(d);
					} else {
						int color = getContext().getColor(R.color.progress_fg_ambient);
						// SRC_IN keeps the drawable's alpha shape and replaces its colors with the
						// state color. BlendModeColorFilter exists only from API 29 (Q).
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							binding.progressBar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
							binding.progressBar.getProgressDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
						} else {
							//noinspection deprecation
							binding.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
							//noinspection deprecation
							binding.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
						}
					}
					break;
				case Warning:
					if (isRound) {
						final Drawable d = getContext().getDrawable(R.drawable.circular_progress_bar_warn);
						binding.progressBar.setIndeterminateDrawable(d);
						binding.progressBar.setProgressDrawable(d);
					} else {
						int color = getContext().getColor(R.color.progress_fg_warn);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							binding.progressBar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
							binding.progressBar.getProgressDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
						} else {
							//noinspection deprecation
							binding.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
							//noinspection deprecation
							binding.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
						}
					}
					break;
				case Error:
					if (isRound) {
						final Drawable d = getContext().getDrawable(R.drawable.circular_progress_bar_error);
						binding.progressBar.setIndeterminateDrawable(d);
						binding.progressBar.setProgressDrawable(d);
					} else {
						int color = getContext().getColor(R.color.progress_fg_error);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							binding.progressBar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
							binding.progressBar.getProgressDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
						} else {
							//noinspection deprecation
							binding.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
							//noinspection deprecation
							binding.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
						}
					}
					break;
				// Normal reapplies the default drawable or color, undoing an earlier Ambient,
				// Warning or Error styling.
				case Normal:
					if (isRound) {
						final Drawable d = getContext().getDrawable(R.drawable.circular_progress_bar);
						binding.progressBar.setIndeterminateDrawable(d);
						binding.progressBar.setProgressDrawable(d);
					} else {
						int color = getContext().getColor(R.color.progress_fg);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
							binding.progressBar.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
							binding.progressBar.getProgressDrawable().setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
						} else {
							//noinspection deprecation
							binding.progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
							//noinspection deprecation
							binding.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
						}
					}
					break;
			}

		}
	}


	/**
	 * Turning off indeterminate mode first makes the bar show this value instead of its
	 * indeterminate animation. The ProgressBar clamps the value to its configured range.
	 */
	public final void setProgress(int progress) {
		binding.progressBar.setIndeterminate(false);
		binding.progressBar.setProgress(progress);
	}

	public final void setTitle(int titleRes) {
		binding.title.setText(titleRes);
	}

	/**
	 * The String overload sets literal text, while the int overload above resolves a string
	 * resource id.
	 */
	public final void setTitle(String str) {
		binding.title.setText(str);
	}

}
