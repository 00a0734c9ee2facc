package com.bridevel.cartooncataddonformcpe.ads

import android.app.Activity
import android.util.Log
import com.bridevel.cartooncataddonformcpe.helper.ITEM_MODEL
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

/**
 * Initializes the AdMob and Unity Ads SDKs at startup, each only when ITEM_MODEL configures at
 * least one ID for it, then starts the interstitial preload. Unity's test mode is taken from
 * ITEM_MODEL.unity_test_mode, and a listener is registered that only logs readiness, start, finish
 * state and errors for each placement. Call it once, before the banner and interstitial helpers
 * request ads.
 */
fun initMobileAds(activity: Activity) {

    // AdMob is skipped only when all nine AdMob IDs are empty; any single non-empty banner, native
    // or interstitial ID turns it on.
    if (ITEM_MODEL.admob_banner_1.isEmpty() &&
        ITEM_MODEL.admob_banner_2.isEmpty() &&
        ITEM_MODEL.admob_banner_3.isEmpty() &&
        ITEM_MODEL.admob_interstitial.isEmpty() &&
        ITEM_MODEL.admob_native_1.isEmpty() &&
        ITEM_MODEL.admob_native_2.isEmpty() &&
        ITEM_MODEL.admob_native_3.isEmpty() &&
        ITEM_MODEL.admob_native_medium.isEmpty() &&
        ITEM_MODEL.admob_native_small.isEmpty()
    ) {
        Log.d("LOG", "Admob disable")
    } else {
        MobileAds.initialize(activity, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
                Log.d("LOG", "Admob Ads Initialized")
            }

        })
    }


    // Unity Ads needs a game ID, and initUnityBanner checks the same field, so an empty ID
    // disables every Unity banner as well.
    if (ITEM_MODEL.unity_game_id.isEmpty()) {
        Log.d("LOG", "Unity disable")
    } else {
        if (ITEM_MODEL.unity_test_mode) {
            Log.d("LOG", "Init Unity Ads Test Mode ")
            UnityAds.initialize(activity, ITEM_MODEL.unity_game_id, true)
        } else {
            Log.d("LOG", "Init Unity Ads Production ")
            UnityAds.initialize(activity, ITEM_MODEL.unity_game_id, false)
        }

        // The listener only logs. Interstitial decisions use UnityAds.isReady and do not depend on
        // these callbacks.
        UnityAds.addListener(object : IUnityAdsListener {
            override fun onUnityAdsReady(placementId: String) {
                Log.d("LOG", "onUnityAdsReady $placementId")
            }

            override fun onUnityAdsStart(placementId: String) {
                Log.d("LOG", "onUnityAdsStart $placementId")
            }

            override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {
                when (finishState) {

                    UnityAds.FinishState.COMPLETED -> {
                        Log.d("LOG", "onUnityAdsFinish $placementId COMPLETED")
                    }

                    UnityAds.FinishState.SKIPPED -> {
                        Log.d("LOG", "onUnityAdsFinish $placementId SKIPPED")
                    }

                    UnityAds.FinishState.ERROR -> {
                        Log.d("LOG", "onUnityAdsFinish $placementId ERROR")
                    }
                }

            }

            override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {
                Log.d("LOG", "onUnityAdsError $message")
            }

        })
    }


    // Runs whether or not either SDK was initialized. It resets the frequency counter and preloads
    // an AdMob interstitial only when that ID is set.
    initInterstitial(activity)


}
