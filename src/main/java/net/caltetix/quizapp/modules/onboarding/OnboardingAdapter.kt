/*
 * Supplies the onboarding pager with two pages, each an OnboardingFragment built for its position.
 */
package net.caltetix.quizapp.modules.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The fragment manager must be non-null; the !! throws otherwise.
 */
class OnboardingAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {

        // Every branch builds the same kind of fragment, so the position alone selects the page's
        // layout.
        when (position) {
            0 -> {
                return OnboardingFragment.newInstance(position)
            }
            1 -> {
                return OnboardingFragment.newInstance(position)
            }
            else -> {
                return OnboardingFragment.newInstance(position)
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

}
