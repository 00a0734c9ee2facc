/*
 * Sets up the launcher screen: it starts the ad networks, fills the ad container with slot 1's ad
 * and makes each tap on the button ask for an interstitial.
 */
package com.bridevel.cartooncataddonformcpe

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.bridevel.cartooncataddonformcpe.ads.initBanner
import com.bridevel.cartooncataddonformcpe.ads.initMobileAds
import com.bridevel.cartooncataddonformcpe.ads.showInterstitial

/** The launcher screen: starts the ad networks, shows slot 1's ad and offers an interstitial. */
class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initMobileAds(this)
        // With no slot given, initBanner uses slot 1, as the tests check. The !! throws if the
        // layout lacks the container.
        initBanner(this, findViewById<RelativeLayout>(R.id.ad_view_container)!!)
        findViewById<View>(R.id.show_interstitial)!!.setOnClickListener { showInterstitial(this) }
    }
}
