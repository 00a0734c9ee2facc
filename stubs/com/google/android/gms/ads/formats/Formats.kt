// Stand-in for the Google Mobile Ads SDK's native ad formats (19.x API).
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.VideoOptions

class UnifiedNativeAd(val headline: String, val callToAction: String) {
    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        /** No video plays here, so the options change nothing. */
        fun setVideoOptions(videoOptions: VideoOptions) = this
        fun build() = NativeAdOptions()
    }
}

/** The view that a native ad is shown in, with the asset views registered on it. */
class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var callToActionView: View? = null
    private var nativeAd: UnifiedNativeAd? = null

    fun setNativeAd(ad: UnifiedNativeAd) {
        // Only stores the ad; the SDK also tracks the views.
        nativeAd = ad
    }
}
