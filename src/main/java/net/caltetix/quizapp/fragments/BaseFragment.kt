/*
 * Gives fragments a shared interstitial ad slot. loadAds builds a request, initializes Mobile Ads
 * and starts an interstitial load. Its callback fills mInterstitialAd on success, or clears it and
 * schedules a retry on failure. Subclasses check the slot, show the ad and clear it themselves,
 * because the load completes asynchronously.
 */
package net.caltetix.quizapp.fragments

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import net.caltetix.quizapp.R
import net.caltetix.quizapp.root.AdInterfaceFragment

open class BaseFragment : Fragment(), AdInterfaceFragment {

    /**
     * Null until a load succeeds, and set back to null by a failed load or by a subclass once the
     * ad is shown.
     */
    override var mInterstitialAd: InterstitialAd? = null

    /**
     * Assigned only by loadAds, so reading it before the first call throws.
     */
    lateinit var adRequest: AdRequest


    /**
     * Each call builds a new request and calls MobileAds.initialize again before loading.
     */
    override fun loadAds(context: FragmentActivity) {
        adRequest = AdRequest.Builder().build()

        MobileAds.initialize(context
        ) { initializationStatus -> Log.e("Admob Init Status", "$initializationStatus") }

        InterstitialAd.load(
            context,
            context.getString(R.string.admob_live_interstial),
            adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("InterstitialAd load", adError.message)
                    mInterstitialAd = null
                    // A failed load is tried again a minute later while this fragment is still
                    // shown.
                    view?.postDelayed({ if (isAdded) loadAds(context) }, 60_000)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("InterstitialAd as ", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }


}
