/*
 * Shows the onboarding pages in a ViewPager and records, when the screen closes, that they have
 * been shown. The done button calls finish. The overridden finish writes the marker before the
 * activity closes, so any path that ends through finish stores it.
 */
package net.caltetix.quizapp.modules.onboarding

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import net.caltetix.quizapp.R
import net.caltetix.quizapp.root.MyApplication
import net.caltetix.quizapp.utilities.Utilities

/**
 * Shows the onboarding pages once; however it is left, the stored value keeps MainActivity from
 * opening it again.
 */
class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var utilities: Utilities

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as MyApplication).applicationComponent?.inject(this)
        // inject has already run at this point, which filled utilities for finish to use.
        setContentView(R.layout.activity_onboarding)

        val viewPager = findViewById<ViewPager>(R.id.onboardingViewPager)
        viewPager.adapter = OnboardingAdapter(supportFragmentManager)
        // false draws the pages in their normal order; the transformer changes each page as it
        // scrolls.
        viewPager.setPageTransformer(false, OnboardingPageTransformer())

        findViewById<Button>(R.id.onboardingDoneBtn).setOnClickListener { finish() }
    }

    override fun finish() {
        // The marker is stored as the string "true" through saveStringValue, so it is read back
        // with getStringValue and not getBooleanValue.
        utilities.saveStringValue(getString(R.string.onboard_animation_shown), "true")
        super.finish()
    }
}
