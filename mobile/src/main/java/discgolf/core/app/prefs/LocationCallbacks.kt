package discgolf.core.app.prefs

import android.content.Context
import android.telephony.TelephonyManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.shared.core.location.SelectLocationDialog
import java.util.Locale
import regions.Countries
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.settings.Settings

/**
 * Sets the country (and state) whose courses the user sees, and tells the screen the new text.
 */
object LocationCallbacks {
    interface Callback {
        fun setLocationText(location: String)
    }

    private fun settings(context: Context): Settings =
        (context.applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).settings()

    /**
     * Takes the country the phone is in, from its mobile network or else its locale; where that
     * country is unknown or needs a state, the user picks.
     */
    fun <T> requestLocation(callback: T) where T : Fragment, T : Callback {
        val context = callback.requireContext()
        val network = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkCountryIso.orEmpty()
        val code = network.ifEmpty { Locale.getDefault().country }.uppercase(Locale.ROOT)
        val country = Countries.getList().indexOfFirst { it.code == code } + 1
        if (country == 0 || country == Settings.US) return pickLocation(callback)
        settings(context).apply { this.country = country; state = 0 }
        callback.setLocationText(settings(context).locationText(context))
    }

    /** Lets the user pick the country, then the state where one is needed. */
    fun <T> pickLocation(callback: T) where T : Fragment, T : Callback {
        val fragments = callback.childFragmentManager
        fragments.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is SelectLocationDialog) callback.setLocationText(settings(f.requireContext()).locationText(f.requireContext()))
            }
        }, false)
        SelectLocationDialog().show(fragments, "dialog_select_country")
    }
}
