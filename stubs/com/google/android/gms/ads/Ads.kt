// Stand-in for the Google Mobile Ads SDK (19.x API); no ad service is reached. A load fills when
// the ad unit id has AdMob's form and fails with code 1 otherwise; results come later on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

private val AD_UNIT = Regex("ca-app-pub-\\d+/\\d+")

/** Posts [fill] when [adUnitId] fills, else reports the failure to the listener in place then. */
private fun load(adUnitId: String?, listener: () -> AdListener?, fill: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId != null && AD_UNIT.matches(adUnitId)) fill()
        else listener()?.onAdFailedToLoad(LoadAdError(1))
    }
}

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onInitializationComplete(object : InitializationStatus {})
        }
    }
}

class LoadAdError(val code: Int)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) = onAdFailedToLoad(adError.code)
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdClosed() {}
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int) {
    companion object {
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width)
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    /**
     * Loads even with no ad size or id set, unlike the SDK, which then throws.
     */
    fun loadAd(request: AdRequest) = load(adUnitId, { adListener }) { adListener?.onAdLoaded() }
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) = load(adUnitId, { adListener }) {
        isLoaded = true
        adListener?.onAdLoaded()
    }

    /** Uses the loaded ad up; the user closes it at once. */
    fun show() {
        if (isLoaded) {
            isLoaded = false
            Handler(Looper.getMainLooper()).post { adListener?.onAdClosed() }
        }
    }
}

class VideoOptions private constructor() {
    class Builder {
        /** No video plays here, so the flag changes nothing. */
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}

class AdLoader private constructor(private val builder: Builder) {
    fun loadAd(request: AdRequest) = load(builder.adUnitId, { builder.adListener }) {
        builder.nativeListener?.onUnifiedNativeAdLoaded(UnifiedNativeAd("Ad for ${builder.adUnitId}", "Open"))
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        internal var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) =
            apply { nativeListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        /**
         * Drops the options, unlike the SDK, which applies them.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}
