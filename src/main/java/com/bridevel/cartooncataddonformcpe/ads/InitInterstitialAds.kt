/*
 * Shows full-screen interstitial ads with a frequency cap, preferring AdMob and falling back to
 * Unity Ads. initInterstitial resets the shared counter and preloads one AdMob interstitial, which
 * is kept in a top-level variable and reloaded each time it closes. Every call to showInterstitial
 * either counts the counter down or, once it reaches 0, tries to show an ad. A successful show
 * resets the counter to ITEM_MODEL.intertitial_interval.
 */
package com.bridevel.cartooncataddonformcpe.ads

import android.app.Activity
import android.util.Log
import com.bridevel.cartooncataddonformcpe.helper.ITEM_MODEL
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.unity3d.ads.UnityAds

/**
 * Number of showInterstitial calls still to skip, shared by every caller in the process.
 */
var intervalCounter = 0

fun initInterstitial(activity: Activity) {
    // Starting at 0 lets the very first showInterstitial call show an ad if one is ready.
    intervalCounter = 0
    initInterstitialAdmob(activity)
}

var admobInterstitial: InterstitialAd? = null

fun initInterstitialAdmob(activity: Activity) {
    when {
        ITEM_MODEL.admob_interstitial.isNotEmpty() -> {
            Log.d("LOG", "Init Admob Interstitial ")
            // A new instance replaces any earlier one each time this runs with a non-empty ID.
            // With an empty ID, the variable keeps its previous value.
            admobInterstitial = InterstitialAd(activity)
            admobInterstitial?.adUnitId = ITEM_MODEL.admob_interstitial
            admobInterstitial?.loadAd(AdRequest.Builder().build())
            admobInterstitial?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("LOG", "Interstitial admob loaded")
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Log.d("LOG", "Interstitial admob failed to load")
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Preload the next interstitial
                    admobInterstitial?.loadAd(AdRequest.Builder().build())
                }
            }

        }
    }

}

fun showInterstitial(activity: Activity) {
    // With an interval of 2, call 1 shows and sets the counter to 2, calls 2 and 3 lower it to 0,
    // and call 4 shows again. If nothing is ready, the counter stays 0, so the next call tries
    // again.
    if (intervalCounter <= 0) {
        if (admobInterstitial?.isLoaded == true) {
            admobInterstitial?.show()
            intervalCounter = ITEM_MODEL.intertitial_interval
            Log.d("LOG", "Interstitial admob Show")
        } else {
            Log.d("LOG", "Interstitial admob not loaded")
            when {
                ITEM_MODEL.unity_interstitial.isNotEmpty() -> {
                    // Unity is tried only when no AdMob interstitial is loaded, and the counter
                    // changes only if Unity actually shows.
                    if (UnityAds.isReady(ITEM_MODEL.unity_interstitial)) {
                        UnityAds.show(activity, ITEM_MODEL.unity_interstitial)
                        intervalCounter = ITEM_MODEL.intertitial_interval
                        Log.d("LOG", "Interstitial unity ads Show")
                    } else {
                        Log.d("LOG", "Interstitial unity ads not loaded")
                    }
                }
                else -> {
                    Log.d("LOG", "Interstitial disable")
                }
            }
        }
    } else {
        intervalCounter--
    }
}
