/*
 * Binds the onboarding screen: a ViewPager2 for its pages, a PageIndicator from app.core.main.home
 * and a next button, each found by id in the root at construction; inflate creates it from the
 * onboarding layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.core.main.home.PageIndicator
import se.galriria.discgolf.R

class FragmentOnboardingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)!!
    val indicator: PageIndicator = root.findViewById(R.id.indicator)!!
    val nextButton: Button = root.findViewById(R.id.nextButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, parent, attachToParent)
    }
}
