/*
 * Lets the user pick an orientation on first run. If the preference "orientation_saved" is true,
 * it goes straight to WearActivity and finishes. Otherwise it shows the choice, with two buttons
 * wired to separate listeners that receive this activity.
 */
package se.galriria.discgolf.wear.ui.orientation;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.discgolf.wear.main.databinding.ActivitySelectOrientationBinding;
import app.discgolf.wear.main.ui.BaseActivity;
import app.discgolf.wear.main.ui.orientation.FirstOrientationClickListener;
import app.discgolf.wear.main.ui.orientation.SecondOrientationClickListener;

import common.util.ext.Utils;

import logging.Log;
import se.galriria.discgolf.wear.R;
import se.galriria.discgolf.wear.ui.WearActivity;

public final class SelectOrientationActivity extends BaseActivity {
    public static final int MODE_UNSET = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.INSTANCE.debug("onCreate");
        super.onCreate(savedInstanceState);

        // The false default means a fresh install always shows the chooser.
        if (getPrefsHolder().getPreferences().getBoolean("orientation_saved", false)) {
            startActivity(new Intent(this, WearActivity.class));
            finish();
            // Returning here keeps setContentView from running on an activity that is already
            // finishing.
            return;
        }

        final ActivitySelectOrientationBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_select_orientation);

        // The prompt is a string resource rendered as HTML, so markup inside it shows as
        // formatting.
        binding.orientationText.setText(
                Utils.fromHtml(getString(R.string.select_orientation_text)));

        binding.firstButton.setOnClickListener(new FirstOrientationClickListener(this));
        binding.secondButton.setOnClickListener(new SecondOrientationClickListener(this));

    }
}
