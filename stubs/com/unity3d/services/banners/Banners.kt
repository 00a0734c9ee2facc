// Stand-in for the Unity Ads 3 SDK's banners: a banner loads once Unity Ads was initialized with
// success; results come later on the main looper.
package com.unity3d.services.banners

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.unity3d.ads.UnityAds

class BannerErrorInfo(val errorMessage: String)

class UnityBannerSize(val width: Int, val height: Int) {
    companion object {
        /**
         * Fixed 320 by 50 here; Unity sizes it to the device.
         */
        fun getDynamicSize(context: Context) = UnityBannerSize(320, 50)
    }
}

class BannerView(activity: Activity, val placementId: String, val size: UnityBannerSize) : View(activity) {
    var listener: IListener? = null

    fun load() {
        Handler(Looper.getMainLooper()).post {
            if (UnityAds.isReady(placementId)) listener?.onBannerLoaded(this)
            else listener?.onBannerFailedToLoad(this, BannerErrorInfo("Unity Ads is not initialized"))
        }
    }

    interface IListener {
        fun onBannerLoaded(bannerView: BannerView?)
        fun onBannerClick(bannerView: BannerView?)
        fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?)
        fun onBannerLeftApplication(bannerView: BannerView?)
    }
}
