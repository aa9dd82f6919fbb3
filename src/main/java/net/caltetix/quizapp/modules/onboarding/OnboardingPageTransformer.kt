/*
 * Fades and shrinks the title and bike views of an onboarding page as it is swiped away from the
 * centre. Pages fully off-screen and pages exactly centred are left untouched.
 */
package net.caltetix.quizapp.modules.onboarding

import android.view.View
import androidx.viewpager.widget.ViewPager
import net.caltetix.quizapp.R

class OnboardingPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(
        page: View,
        position: Float
    ) { // deal with only two fragments: fragment 0 & fragment 1

        val absPos = Math.abs(position)

        if (position <= -1.0f || position >= 1.0f) {
            // This page is off-screen.
        } else if (position == 0.0f) {
            // normal
        } else {
            val tvFeatureTitle = page.findViewById<View>(R.id.tv_feature_title)
            // Alpha falls linearly from 1 at the centre to 0 at half a page; for position 0.25 it
            // is 1 - 2*0.25 = 0.5.
            tvFeatureTitle?.alpha = 1.0f - 2 * absPos

            // Missing views are skipped by the safe calls, so layouts without them are left as
            // they are.
            val ivBike = page.findViewById<View>(R.id.iv_bike)
            ivBike?.let {
                it.scaleX = 1.0f - 2 * absPos
                it.scaleY = 1.0f - 2 * absPos
                it.alpha = 1.0f - 2 * absPos
            }

            val ivBikeShadow = page.findViewById<View>(R.id.iv_bike_shadow)
            ivBikeShadow?.let {
                it.scaleX = 1.0f - 2 * absPos
                it.scaleY = 1.0f - 2 * absPos
                it.alpha = 1.0f - 2 * absPos
            }
        }

    }

}
