/*
 * Builds the onboarding card: an adapter that pairs two string arrays into pages, page
 * transformers, a next button and a dot indicator. The next button reads the pager's current item
 * and page count to advance or finish. Finishing writes a flag to the card's preferences and hides
 * the fragment's view. The indicator gets its dot count from the pager's adapter, so the pager
 * needs its adapter before setViewPager2 is called.
 */
package app.core.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.discgolf.ui.databinding.ViewOnboardingItemBinding
import kotlin.math.abs
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.hide

/**
 * The onboarding card's pages: a title and a text each.
 */
class OnboardingPagerAdapter(context: Context) : RecyclerView.Adapter<OnboardingPagerAdapter.Page>() {
    /**
     * Both arrays are read by the same position, but the count comes from titles alone, so texts
     * needs at least as many entries as titles.
     */
    private val titles = context.resources.getStringArray(R.array.onboarding_titles)
    private val texts = context.resources.getStringArray(R.array.onboarding_texts)

    class Page(val binding: ViewOnboardingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(ViewOnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Page, position: Int) {
        holder.binding.title.text = titles[position]
        holder.binding.text.text = texts[position]
    }

    override fun getItemCount() = titles.size
}

/**
 * Hands each page's transformation on to another transformer.
 */
class DelegatingPageTransformer(private val delegate: ViewPager2.PageTransformer) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) = delegate.transformPage(page, position)
}

/**
 * The leaving page fades and shrinks away behind the coming one.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {
    /**
     * By ViewPager2's convention, 0 is the centred page, -1 is one page to the left and 1 is one
     * page to the right. Pages at 0 or to the left slide normally at full size.
     */
    override fun transformPage(page: View, position: Float) {
        when {
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1f -> {
                page.alpha = 1 - position
                // Cancels the pager's own slide, so the page stays in place behind the page moving
                // over it.
                page.translationX = page.width * -position
                // Shrinks linearly from 1 at position 0 to MIN_SCALE at position 1; for example,
                // position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875, with alpha 0.5.
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> page.alpha = 0f
        }
    }

    companion object {
        private const val MIN_SCALE = 0.75f
    }
}

/**
 * Goes to the next page; after the last, the card is done and does not show again.
 */
class OnboardingNextClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // With three pages, items 0 and 1 advance and item 2 finishes the card; with no adapter
        // the count is 0, so the first tap finishes.
        if (pager.currentItem + 1 < (pager.adapter?.itemCount ?: 0)) {
            pager.currentItem += 1
        } else {
            // Stores false under "onboarding.enabled" in the "onboarding.prefs" file, then calls
            // hide on the fragment's root view.
            fragment.requireContext().getSharedPreferences("onboarding.prefs", Context.MODE_PRIVATE)
                .edit { putBoolean("onboarding.enabled", false) }
            fragment.requireView().hide()
        }
    }
}

/**
 * A row of dots, one a page, the current one marked.
 */
class PageIndicator(context: Context, attrs: android.util.AttributeSet?) : LinearLayout(context, attrs) {
    fun setViewPager2(pager: ViewPager2) {
        removeAllViews()
        // Eight dp in whole pixels (16 at density 2.0), used for both each dot's size and the gap
        // after it.
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(pager.adapter?.itemCount ?: 0) {
            addView(View(context).apply {
                background = ContextCompat.getDrawable(context, R.drawable.general_circle)
                layoutParams = LayoutParams(size, size).apply { marginEnd = size }
            })
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Marks only the dot at the new page as selected and clears all the others.
                for (i in 0 until childCount) getChildAt(i).isSelected = i == position
            }
        })
    }
}
