package com.bridevel.cartooncataddonformcpe.ads

import android.widget.TextView
import com.bridevel.cartooncataddonformcpe.R
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/** Fills the small native layout from the ad, registers its views and hands the ad to the view. */
fun populateAdmobNativeSmall(unifiedNativeAd: UnifiedNativeAd, adNativeView: UnifiedNativeAdView) {
    // A missing id leaves that asset unset rather than crashing.
    adNativeView.headlineView = adNativeView.findViewById<TextView>(R.id.ad_headline)
        ?.apply { text = unifiedNativeAd.headline }
    adNativeView.callToActionView = adNativeView.findViewById<TextView>(R.id.ad_call_to_action)
        ?.apply { text = unifiedNativeAd.callToAction }
    // Comes last, so the ad binds to the views set above.
    adNativeView.setNativeAd(unifiedNativeAd)
}
