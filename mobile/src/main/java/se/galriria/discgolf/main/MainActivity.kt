package se.galriria.discgolf.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.discgolf.ui.databinding.ActivityMainBinding
import se.galriria.ads.RewardsAdFragment
import se.galriria.discgolf.R
import se.galriria.discgolf.billing.ui.BillingFragment

/**
 * The phone app's one activity: its screens are the destinations of the navigation graph, from the
 * splash screen on, with the ads slot (AdsFragment) below them.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
        // The activity's parts without a view: billing and the rewarded ads.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(BillingFragment(), "billing")
                .add(RewardsAdFragment(), "rewards_ad")
                .commit()
        }
    }
}
