/*
 * Runs the ad helpers under Robolectric against stubbed AdMob and Unity SDKs, which answer by
 * posting to the main looper. Each test sets the global ITEM_MODEL, calls initMobileAds,
 * initBanner or showInterstitial, idles the looper, then checks the container's first child or the
 * messages logged under the tag LOG. Together they fix which network a slot uses, the Unity
 * fallback after an AdMob failure and the interstitial interval.
 */
package com.bridevel.cartooncataddonformcpe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridevel.cartooncataddonformcpe.ads.admobInterstitial
import com.bridevel.cartooncataddonformcpe.ads.getAdSize
import com.bridevel.cartooncataddonformcpe.ads.initBanner
import com.bridevel.cartooncataddonformcpe.ads.initMobileAds
import com.bridevel.cartooncataddonformcpe.ads.showInterstitial
import com.bridevel.cartooncataddonformcpe.helper.ITEM_MODEL
import com.bridevel.cartooncataddonformcpe.helper.ItemModel
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Both ids have AdMob's form, so stubbed loads of them fill. Ids such as "bad" fail with code
     * 1.
     */
    private val banner = "ca-app-pub-1/1"
    private val native = "ca-app-pub-1/2"

    /** Every id empty: each network is off. */
    private val none = ItemModel("", "", "", "", "", "", "", "", "", "", false, "", "", "", "", 0)
    private lateinit var activity: Activity
    private lateinit var container: RelativeLayout

    /**
     * Runs the tasks posted to the main looper, where every stub delivers its results. Asserting
     * before this sees nothing loaded yet.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun logs() = ShadowLog.getLogsForTag("LOG").map { it.msg }
    /**
     * The tests expect an ad to be placed as the container's first child.
     */
    private fun RelativeLayout.shown() = getChildAt(0)

    /**
     * ITEM_MODEL and admobInterstitial are top-level state kept between tests. Resetting them
     * makes each test start with every network off and no loaded interstitial.
     */
    @Before
    fun setUp() {
        ITEM_MODEL = none
        admobInterstitial = null
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = RelativeLayout(activity)
    }

    @Test
    fun startingTheAppShowsSlotOneAdAndTheButtonAnInterstitial() {
        // The default model's admob_banner_1 fills, so slot 1 shows an AdView. The click then
        // shows the interstitial loaded during start-up.
        ITEM_MODEL = ItemModel()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val slot = activity.findViewById<RelativeLayout>(R.id.ad_view_container)!!.shown() as AdView
        assertEquals(ITEM_MODEL.admob_banner_1, slot.adUnitId)

        activity.findViewById<View>(R.id.show_interstitial)!!.performClick()
        assertTrue("Interstitial admob Show" in logs())
    }

    @Test
    fun eachNetworkStartsOnlyWithItsIds() {
        initMobileAds(activity)
        idle()
        assertEquals(listOf("Admob disable", "Unity disable"), logs())

        ShadowLog.reset()
        // "bad" is not all digits, so the Unity stub starts but reports an invalid id. A single
        // AdMob id is enough to start AdMob.
        ITEM_MODEL = none.copy(admob_native_small = native, unity_game_id = "bad", unity_test_mode = true)
        initMobileAds(activity)
        idle()
        val started = listOf("Admob Ads Initialized", "Init Unity Ads Test Mode ", "onUnityAdsError Invalid game id bad")
        assertTrue(logs().containsAll(started))
    }

    @Test
    fun aSlotShowsBannerOverNativeOverUnityAndOtherSlotsNothing() {
        // Slot 2 has all three kinds. Each later step empties the current winner's id, so the next
        // one shows: AdMob banner, then native, then Unity banner.
        ITEM_MODEL = none.copy(admob_banner_2 = banner, admob_native_2 = native, unity_game_id = "42", unity_banner_2 = "u2")
        initMobileAds(activity)
        initBanner(activity, container, 2)
        idle()
        assertTrue(container.shown() is AdView)

        ITEM_MODEL.admob_banner_2 = ""
        initBanner(activity, container, 2)
        idle()
        assertTrue(container.shown() is UnifiedNativeAdView)

        ITEM_MODEL.admob_native_2 = ""
        initBanner(activity, container, 2)
        idle()
        val unity = container.shown()
        assertEquals("u2", (unity as BannerView).placementId)

        // Slot 4 has no ids, so the Unity banner stays as the only child.
        initBanner(activity, container, 4)
        idle()
        assertSame(unity, container.shown())
        assertEquals(1, container.childCount)
    }

    @Test
    fun aFailedAdmobAdBringsTheSlotsUnityBanner() {
        // Ids without AdMob's form fail to load. Each slot then shows its own Unity banner: u1 for
        // slot 1 and u3 for slot 3.
        ITEM_MODEL = none.copy(admob_banner_1 = "bad", admob_native_3 = "bad native", unity_game_id = "42",
            unity_banner_1 = "u1", unity_banner_3 = "u3")
        initMobileAds(activity)
        val third = RelativeLayout(activity)
        initBanner(activity, container, 1)
        initBanner(activity, third, 3)
        idle()
        assertEquals("u1", (container.shown() as BannerView).placementId)
        assertEquals("u3", (third.shown() as BannerView).placementId)
    }

    @Test
    fun withoutAWorkingUnityTheFallbackShowsNoBanner() {
        // While Unity was never started, the fallback leaves the old view. Once Unity starts and
        // fails on a non-numeric id, the container ends up empty.
        ITEM_MODEL = none.copy(admob_native_1 = "bad", unity_banner_1 = "u1")
        val old = View(activity).also(container::addView)
        initBanner(activity, container, 1)
        idle()
        assertSame(old, container.shown())

        ITEM_MODEL.unity_game_id = "not a number"
        initMobileAds(activity)
        initBanner(activity, container, 1)
        idle()
        assertEquals(0, container.childCount)
    }

    @Test
    fun theNativeAdReplacesTheContainersContentOnceItArrives() {
        ITEM_MODEL = none.copy(admob_native_1 = native)
        val old = View(activity).also(container::addView)
        initBanner(activity, container, 1)
        // Until the looper idles the native ad has not arrived, so the old content stays.
        assertSame(old, container.shown())

        idle()
        assertEquals(1, container.childCount)
        val headline = container.shown().findViewById<TextView>(R.id.ad_headline)!!
        assertTrue(headline.text.contains(native))
    }

    @Test
    fun interstitialsShowOneInEveryIntervalAndReloadOnClose() {
        ITEM_MODEL = none.copy(admob_interstitial = "ca-app-pub-1/3", intertitial_interval = 2)
        initMobileAds(activity)
        idle()
        val shows = (1..4).map {
            showInterstitial(activity)
            idle()
            logs().count { it == "Interstitial admob Show" }
        }
        // With interval 2, the running count of shows over four calls is 1, 1, 1, 2. Only the
        // first and the fourth call show an ad, the ad being reloaded after each close.
        assertEquals(listOf(1, 1, 1, 2), shows)
    }

    @Test
    fun withoutAdmobTheReadyUnityInterstitialShowsElseTheNextCallTriesAgain() {
        ITEM_MODEL = none.copy(unity_game_id = "not a number", unity_interstitial = "video", intertitial_interval = 2)
        initMobileAds(activity)
        idle()
        showInterstitial(activity)
        // Unity failed to start on the non-numeric id, so its interstitial is not ready.
        assertTrue("Interstitial unity ads not loaded" in logs())

        // A numeric id restarts Unity with success. The next call then shows the Unity
        // interstitial, which the stub finishes as COMPLETED.
        ITEM_MODEL.unity_game_id = "42"
        initMobileAds(activity)
        idle()
        showInterstitial(activity)
        idle()
        assertTrue(logs().containsAll(listOf("Interstitial unity ads Show", "onUnityAdsFinish video COMPLETED")))
    }

    @Test
    @Config(qualifiers = "w320dp-xxhdpi")
    fun anAdViewNotYetLaidOutTakesTheScreenWidthInDp() {
        // An unattached AdView has no width yet, so getAdSize uses the 320dp screen width set by
        // the qualifiers.
        assertEquals(320, getAdSize(activity, AdView(activity)).width)
    }
}
