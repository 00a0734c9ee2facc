/*
 * Picks and shows one banner ad in a RelativeLayout for one of three slots, using ad unit IDs read
 * from ITEM_MODEL. initBanner chooses the first configured kind for the slot: an AdMob adaptive
 * banner, then an AdMob native ad, then a Unity banner. If an AdMob banner or native ad fails to
 * load, its listener matches the failed ID back to its slot and calls initUnityBanner with that
 * slot's Unity placement. Each loader replaces whatever the container holds, so the last ad to
 * arrive is the one shown.
 */
package com.bridevel.cartooncataddonformcpe.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Log
import android.widget.RelativeLayout
import com.bridevel.cartooncataddonformcpe.R
import com.bridevel.cartooncataddonformcpe.helper.ITEM_MODEL
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

/**
 * activityId selects the slot, and its default of 1 is used when callers omit it; an empty ID
 * string means that kind of ad is turned off for the slot.
 */
fun initBanner(
    activity: Activity,
    ad_view_container: RelativeLayout,
    activityId: Int = 1
) {

    // Any activityId other than 1, 2 or 3 matches no branch, so no ad is requested and the
    // container is left as it is.
    when (activityId) {
        1 -> {
            when {
                // Branches are tried in order and only the first non-empty ID is used, so a
                // configured AdMob banner blocks the native ad and the Unity banner from being
                // requested directly.
                ITEM_MODEL.admob_banner_1.isNotEmpty() -> {
                    initAdmobBanner(activity, ad_view_container, ITEM_MODEL.admob_banner_1)
                }
                ITEM_MODEL.admob_native_1.isNotEmpty() -> {
                    initAdmobBannerNative(activity, ad_view_container, ITEM_MODEL.admob_native_1)
                }
                ITEM_MODEL.unity_banner_1.isNotEmpty() -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_1)
                }
            }
        }
        2 -> {
            when {
                ITEM_MODEL.admob_banner_2.isNotEmpty() -> {
                    initAdmobBanner(activity, ad_view_container, ITEM_MODEL.admob_banner_2)
                }
                ITEM_MODEL.admob_native_2.isNotEmpty() -> {
                    initAdmobBannerNative(activity, ad_view_container, ITEM_MODEL.admob_native_2)
                }
                ITEM_MODEL.unity_banner_2.isNotEmpty() -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_2)
                }
            }
        }
        3 -> {
            when {
                ITEM_MODEL.admob_banner_3.isNotEmpty() -> {
                    initAdmobBanner(activity, ad_view_container, ITEM_MODEL.admob_banner_3)
                }
                ITEM_MODEL.admob_native_3.isNotEmpty() -> {
                    initAdmobBannerNative(activity, ad_view_container, ITEM_MODEL.admob_native_3)
                }
                ITEM_MODEL.unity_banner_3.isNotEmpty() -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_3)
                }
            }
        }
    }


}

fun initAdmobBanner(
    activity: Activity,
    ad_view_container: RelativeLayout,
    adUnitId: String
) {

    Log.d("LOG", "Banner Admob Init")
    // Clearing first keeps one ad per container when this runs again on the same layout.
    ad_view_container.removeAllViews()
    val adView = AdView(activity)
    ad_view_container.addView(adView)
    adView.adUnitId = adUnitId
    // The view was added on the line above but has not been laid out yet, so its width is normally
    // 0 and getAdSize falls back to the screen width.
    adView.adSize = getAdSize(activity, adView)
    val adRequest = AdRequest.Builder().build()

    adView.loadAd(adRequest)

    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            Log.d("LOG", "Banner Admob loaded")
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d("LOG", "Banner Admob failed to load")
            // Fall back to the Unity banner of the same slot
            when (adUnitId) {
                // The failed ID is compared by value against the slot IDs, and the first equal one
                // wins, so slots sharing an ID fall back to slot 1's Unity placement. An ID
                // matching no slot leaves the empty AdView in place.
                ITEM_MODEL.admob_banner_1 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_1)
                }
                ITEM_MODEL.admob_banner_2 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_2)
                }
                ITEM_MODEL.admob_banner_3 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_3)
                }
            }

        }
    }


}

/**
 * Determine the screen width (less decorations) to use for the ad width.
 * If the ad hasn't been laid out, default to the full screen width.
 */
@Suppress("DEPRECATION")
fun getAdSize(activity: Activity, adView: AdView): AdSize {
    val display = activity.windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    val density = outMetrics.density
    var adWidthPixels = adView.width.toFloat()
    // If the ad hasn't been laid out, default to the full screen width
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    // Pixels are converted to dp because the adaptive size API expects dp. For example, 1080 px at
    // density 2.75 gives 392.7, which truncates to 392.
    val adWidth = (adWidthPixels / density).toInt()

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
}

fun initAdmobBannerNative(
    activity: Activity,
    ad_view_container: RelativeLayout,
    adUnitId: String
) {

    // The view is created only inside the load callback, so nothing is added to the container
    // until a native ad arrives.
    val builder = AdLoader.Builder(activity, adUnitId)

    builder.forUnifiedNativeAd { unifiedNativeAd ->
        // OnUnifiedNativeAdLoadedListener implementation.
        val adNativeView = activity
            .layoutInflater.inflate(R.layout.native_ads_layout_admob_small, null) as
                UnifiedNativeAdView

        populateAdmobNativeSmall(unifiedNativeAd, adNativeView)
        // Old views are removed only on success, so any ad already shown stays visible while this
        // one loads or if it fails.
        ad_view_container.removeAllViews()
        ad_view_container.addView(adNativeView)
    }

    // Video in the native ad starts with sound on.
    val videoOptions = VideoOptions.Builder().setStartMuted(false).build()

    val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

    builder.withNativeAdOptions(adOptions)

    val adLoader = builder.withAdListener(object : AdListener() {

        override fun onAdFailedToLoad(errorCode: Int) {
            Log.d("LOG", "Failed to load Admob native ad: ${errorCode}")
            // Fall back to the Unity banner of the same slot
            when (adUnitId) {
                // The slot is found by comparing the failed ID with the three native IDs, in the
                // same first-match way as the banner fallback.
                ITEM_MODEL.admob_native_1 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_1)
                }
                ITEM_MODEL.admob_native_2 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_2)
                }
                ITEM_MODEL.admob_native_3 -> {
                    initUnityBanner(activity, ad_view_container, ITEM_MODEL.unity_banner_3)
                }
            }
        }
    }).build()


    adLoader.loadAd(AdRequest.Builder().build())
}

fun initUnityBanner(
    activity: Activity,
    ad_view_container: RelativeLayout,
    placementId: String
) {
    // Unity banners are only attempted when a Unity game ID is set, which is the same condition
    // initMobileAds uses to initialize Unity Ads.
    if (ITEM_MODEL.unity_game_id.isNotEmpty()) {
        Log.d("LOG", "Unity banner init")
        // The container is cleared before the load starts, so an AdMob view that failed is gone
        // even if this banner never loads.
        ad_view_container.removeAllViews()
        val size: UnityBannerSize = UnityBannerSize.getDynamicSize(activity)
        val bottomBanner = BannerView(activity, placementId, size)
        bottomBanner.listener = object : BannerView.IListener {
            override fun onBannerLeftApplication(bannerView: BannerView?) {
                Log.d("LOG", "onBannerLeftApplication ")
            }

            override fun onBannerClick(bannerView: BannerView?) {
                Log.d("LOG", "onBannerClick ")
            }

            override fun onBannerLoaded(bannerView: BannerView?) {
                Log.d("LOG", "onBannerLoaded ")
                // The banner is added only if the container is still empty, so a native ad that
                // arrived in the meantime is not covered or doubled.
                if (ad_view_container.childCount == 0) {
                    ad_view_container.addView(bannerView)
                }
            }

            override fun onBannerFailedToLoad(
                bannerView: BannerView?,
                errorInfo: BannerErrorInfo?
            ) {
                Log.d("LOG", "onBannerFailedToLoad ")
            }
        }
        // Loading is asynchronous, and the view joins the layout only through onBannerLoaded; a
        // failure just logs and leaves the container empty.
        bottomBanner.load()
    }
}
