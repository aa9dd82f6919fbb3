package net.caltetix.quizapp.root

import android.content.Context
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * What an activity that shows ads offers: the loaded interstitial, null until one has loaded.
 */
interface AdInterface {
    /**
     * adView is null for screens without a banner.
     */
    var mInterstitialAd: InterstitialAd?

    fun loadAds(context: Context, adView: AdView?)
}
