package net.caltetix.quizapp.root

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * What a fragment that shows ads offers: the loaded interstitial, null until one has loaded.
 */
interface AdInterfaceFragment {
    /**
     * Fragments load their ads against the hosting activity.
     */
    var mInterstitialAd: InterstitialAd?

    fun loadAds(context: FragmentActivity)
}
