// Stand-in for the Google Mobile Ads SDK's initialization types (19.x API).
package com.google.android.gms.ads.initialization

/**
 * Empty here; the SDK's reports adapter statuses.
 */
interface InitializationStatus

interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus?)
}
