// Stand-in for the Unity Ads 3 SDK; no ad service is reached. Initialization succeeds for a numeric
// game id; results come later on the main looper.
package com.unity3d.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

interface IUnityAdsListener {
    fun onUnityAdsReady(placementId: String)
    fun onUnityAdsStart(placementId: String)
    fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState)
    fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String)
}

object UnityAds {
    enum class FinishState { ERROR, SKIPPED, COMPLETED }
    enum class UnityAdsError { INITIALIZE_FAILED }

    private val listeners = mutableListOf<IUnityAdsListener>()
    private var initialized = false
    private var testMode = false

    fun initialize(activity: Activity, gameId: String, testMode: Boolean) {
        Handler(Looper.getMainLooper()).post {
            initialized = gameId.isNotEmpty() && gameId.all(Char::isDigit)
            this.testMode = testMode
            if (!initialized) {
                listeners.forEach { it.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "Invalid game id $gameId") }
            }
        }
    }

    fun addListener(listener: IUnityAdsListener) {
        listeners += listener
    }

    /**
     * isReady here ignores the placement id and is true for every placement once initialization
     * succeeded, unlike Unity Ads, where each placement becomes ready on its own.
     */
    fun isReady(placementId: String) = initialized

    fun show(activity: Activity, placementId: String) {
        if (isReady(placementId)) {
            Handler(Looper.getMainLooper()).post {
                listeners.forEach {
                    it.onUnityAdsStart(placementId)
                    it.onUnityAdsFinish(placementId, FinishState.COMPLETED)
                }
            }
        }
    }
}
