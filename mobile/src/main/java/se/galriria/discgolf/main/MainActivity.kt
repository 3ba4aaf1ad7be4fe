package se.galriria.discgolf.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.discgolf.ui.databinding.ActivityMainBinding
import se.galriria.discgolf.R

/**
 * The phone app's one activity: its screens are the destinations of the navigation graph, from the
 * splash screen on, with the ads slot below them.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
    }
}
