/*
 * Shows an error screen with a title, a message and an optional link button, all read from intent
 * extras. Launcher writes the extras "title" and "message", adds "url" only when it is non-null,
 * starts this activity and finishes the caller. startFromResources first turns resource ids into
 * strings and applies a flag mask. onCreate reads the same keys back, renders title and message as
 * HTML, and attaches a click listener to the button only when "url" is present.
 */
package se.galriria.discgolf.wear.ui.error;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.discgolf.wear.main.databinding.ActivityErrorBinding;
import app.discgolf.wear.main.model.ErrorViewModel;
import app.discgolf.wear.main.ui.BaseActivity;
import app.discgolf.wear.main.ui.error.UrlClickListener;

import common.util.ext.Utils;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import logging.Log;
import se.galriria.discgolf.wear.R;

public final class ErrorActivity extends BaseActivity {


    /**
     * A shared instance, passed as the first argument to the static startFromResources.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * The view model is built on first access, not when the activity is constructed.
     */
    public final Lazy model = Utils.lazy(new Function0<ErrorViewModel>() {
        @Override
        public ErrorViewModel invoke() {
            return new ErrorViewModel(ErrorActivity.this);
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.INSTANCE.debug("onCreate");
        super.onCreate(savedInstanceState);

        initWindow();

        final ActivityErrorBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_error);

        final Bundle bundle = getIntent().getExtras();
        // An intent started without any extras fails here with a NullPointerException.
        Objects.requireNonNull(bundle);
        final String title = bundle.getString("title");
        // A missing title leaves the view's text null instead of passing null to fromHtml; the
        // same holds for the message below.
        binding.titleView.setText(title == null ? null : Utils.fromHtml(title));
        final String message = bundle.getString("message");
        binding.messageView.setText(message == null ? null : Utils.fromHtml(message));

        // Tests for the key, not its value, so a "url" extra that is present but null fails at the
        // requireNonNull below; start never writes a null url.
        if (bundle.containsKey("url")) {
            final String url = bundle.getString("url");
            Objects.requireNonNull(url);
            Log.INSTANCE.debug("Error notification stuff");
            binding.launchButton.setOnClickListener(new UrlClickListener(url, this));
        }

    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * A worked example: a mask of 10 has both 2 and 8 set, so it uses R.string.error_title and
         * starts the screen without a url.
         */
        public static void startFromResources(
                final Launcher launcher,
                final Activity activity,
                final int titleRes,
                final int msgRes,
                final String url,
                final int defaultsMask) {
            // Bit 2 of the mask selects the generic error title instead of titleRes
            final int resolvedTitleRes = (defaultsMask & 2) != 0 ? R.string.error_title : titleRes;
            // Keeps the 8 bit of the mask, e.g. a mask of 10 gives 8 and a mask of 2 gives 0; when
            // set, no url is passed on.
            final int urlDefault = defaultsMask & 8;
            // Both ids must name string resources, or getString throws before anything is
            // launched.
            final String title = activity.getString(resolvedTitleRes);
            final String message = activity.getString(msgRes);
            launcher.start(activity, title, message, urlDefault != 0 ? null : url);
        }

        public void start(
                final Activity activity,
                final String title,
                final String message,
                final String url) {
            final Intent intent = new Intent(
                    activity, ErrorActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
            if (url != null) {
                intent.putExtra("url", url);
            }
            activity.startActivity(intent);
            // Finishing the caller keeps it from staying beneath the error screen.
            activity.finish();
        }


    }

}
