/*
 * Sets up a swipeable onboarding pager whose page indicator and next button are wired to the same
 * ViewPager2 when the view is created. The whole screen is hidden if the stored onboarding flag is
 * false. The binding exists only between onCreateView and onDestroyView.
 */
package se.galriria.discgolf.home

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentOnboardingBinding
import se.galriria.discgolf.util.visibleIf
import app.core.main.home.DelegatingPageTransformer
import app.core.main.home.DepthPageTransformer
import app.core.main.home.OnboardingNextClickListener
import app.core.main.home.OnboardingPagerAdapter

class OnboardingFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! calls in onViewCreated
     * depend on running between those two.
     */
    private var binding: FragmentOnboardingBinding? = null

    override fun screenName() = "OnboardingFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not retained.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built each time the view is created, so the pages are rebuilt whenever
        // the view is recreated.
        binding!!.viewPager.adapter = OnboardingPagerAdapter(requireContext())
        binding!!.viewPager.setPageTransformer(DelegatingPageTransformer(DepthPageTransformer()))
        binding!!.indicator.setViewPager2(binding!!.viewPager)
        binding!!.nextButton.setOnClickListener(OnboardingNextClickListener(this))

        // Shown unless "onboarding.enabled" in "onboarding.prefs" is false. A missing key counts
        // as enabled, so onboarding appears until something stores false.
        visibleIf(binding!!.root, requireContext()
            .getSharedPreferences("onboarding.prefs", MODE_PRIVATE)
            .getBoolean("onboarding.enabled", true))
    }

    companion object
}
