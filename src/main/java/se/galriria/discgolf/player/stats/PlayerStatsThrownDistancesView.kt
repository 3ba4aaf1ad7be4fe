package se.galriria.discgolf.player.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.main.core.common.di.ComponentFetcher
import app.main.core.databinding.FragmentPlayerStatsThrowingDistancesBinding
import app.main.core.settings.SettingsComponent
import app.main.di.AppComponent
import javax.inject.Inject

class PlayerStatsThrownDistancesView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val thrownDistancesBinding: FragmentPlayerStatsThrowingDistancesBinding

    /**
     * Stays uninitialized in edit mode, where reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settings: SettingsComponent

    /**
     * Inflation runs before injection, so the binding exists even when injection is skipped.
     */
    init {
        val inflater = LayoutInflater.from(context)
        thrownDistancesBinding =
            FragmentPlayerStatsThrowingDistancesBinding.inflate(inflater, this, true)

        // Injection is skipped in the layout editor, where no application component exists
        if (!isInEditMode) {
            (context.applicationContext as ComponentFetcher).getComponent(
                AppComponent::class.java
            ).inject(this)
        }
    }
}
