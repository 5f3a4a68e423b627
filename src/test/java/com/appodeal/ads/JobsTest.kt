/*
 * Checks each adapter's exact callback sequence: tests drive loads, clicks, shows and destroys,
 * then compare events(), which keeps each logged line only up to its first brace, so JSON payloads
 * drop out. The xhdpi qualifier sets density 2, so dp sizes double in pixels, and none, a Core
 * with no activity, makes the MAX adapters fail while AdMob still loads.
 */
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.applovin.sdk.AppLovinSdk
import com.appodeal.ads.adapters.admob.R
import com.appodeal.ads.adapters.admobnative.banner.AdmobNativeBanner
import com.appodeal.ads.adapters.applovin_max.AppLovinAdUnitParams
import com.appodeal.ads.adapters.applovin_max.banner.AppLovinMaxBanner
import com.appodeal.ads.adapters.applovin_max.interstitial.MaxInterstitial
import com.appodeal.ads.adapters.applovin_max.mrec.MaxMrec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class JobsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val core = Core(activity)
    private val none = Core(null)
    private val log = EventLog()
    private val unit = AppLovinAdUnitParams("unit-1")

    private fun events() = log.events.joinToString(" ") { it.substringBefore("{") }

    @Test
    fun admobNativeBanner() = with(AdmobNativeBanner()) {
        // Without an activity the native banner still loads, at width -1 by 50.
        load(none, none, admobParams("unit-7"), log)
        val view = nativeAdView!!
        assertEquals("Ad for unit-7", view.findViewById<TextView>(R.id.apd_native_headline)!!.text)
        activity.setContentView(view)
        view.findViewById<TextView>(R.id.apd_native_cta)!!.performClick()
        val ad = nativeAd!!
        onDestroy()
        // onDestroy must destroy the ad, empty the view and clear the adapter's reference.
        assertTrue(ad.isDestroyed && view.childCount == 0 && nativeAdView == null)
        none.leaderboard = true
        // With leaderboard on, the same unit loads at 728 by 90.
        load(none, none, admobParams("unit-7"), log)
        // A blank id fails in the loader with code 1, reported as RequestError.
        load(none, none, admobParams(" "), log)
        // Params that throw give InternalError instead of escaping load.
        load(none, object : Core(null) {
            override fun needLeaderBoard(context: Context) = error("broken params")
        }, admobParams("unit-7"), log)
        // 1500 micros paid on attach become revenue 0.0015.
        assertTrue(log.events[1].startsWith("onAdRevenueReceived({\"revenue\":0.0015,"))
        val expected = "onAdLoaded(NativeAdView, -1, 50) onAdRevenueReceived( onAdClicked() onAdLoaded(NativeAdView, 728, 90) " +
            "printError(Invalid request: blank ad unit id, 1) onAdLoadFailed(RequestError) onAdLoadFailed(InternalError)"
        assertEquals(expected, events())
    }

    @Test
    fun maxBanner() = with(AppLovinMaxBanner()) {
        // Set on the shared SDK instance, so it shows up as segment_name; the country, US, comes
        // from the test locale.
        AppLovinSdk.getInstance(activity).userSegment.name = "vip"
        load(none, none, unit, log)
        // Success reports waterfall info and revenue before onAdLoaded at 320 by 50.
        load(core, core, unit, log)
        log.views.last().performClick()
        onDestroy()
        assertTrue(adView == null && log.events[3].endsWith("\"country_code\":\"US\",\"segment_name\":\"vip\"})"))
        val expected = "onAdLoadFailed(NoFill) onAdditionalInfoLoaded( onAdRevenueReceived( onAdLoaded(MaxAdView, 320, 50,  onAdClicked()"
        assertEquals(expected, events())
        core.leaderboard = true
        load(core, core, unit, log)
        // 728 dp at density 2 is 1456 px.
        assertEquals(1456, log.views.last().layoutParams.width)
        core.leaderboard = false
        // Smart uses the adaptive height: 480 * 50 / 320 = 75, within 50 to 90.
        core.smart = true
        load(core, core, unit, log)
        assertEquals(150, log.views.last().layoutParams.height) // 75 dp for 480
    }

    @Test
    fun maxMrec() = with(MaxMrec()) {
        load(none, none, unit, log)
        load(core, core, unit, log)
        // The MREC's 250 dp is 500 px.
        assertEquals(500, log.views.last().layoutParams.height)
        assertEquals("onAdLoadFailed(NoFill) onAdditionalInfoLoaded( onAdRevenueReceived( onAdLoaded(MaxAdView, ", events())
    }

    @Test
    fun maxInterstitial() = with(MaxInterstitial()) {
        // With no activity the interstitial fails as InternalError, not NoFill as the view ads do.
        load(none, none, unit, log)
        // A blank id fails with -5001, which is logged and then mapped to InternalError.
        load(core, core, AppLovinAdUnitParams(""), log)
        // Nothing is loaded, so show reports a failure.
        show(activity, log)
        load(core, core, unit, log)
        // A ready ad gives shown, revenue and closed in turn, and is used up.
        show(activity, log)
        load(core, core, unit, log)
        onDestroy()
        // onDestroy dropped the fresh ad, so this show fails.
        show(activity, log)
        val expected = "onAdLoadFailed(InternalError) printError(Ad unit id is blank, -5001) onAdLoadFailed(InternalError) " +
            "onAdShowFailed() onAdLoaded( onAdShown() onAdRevenueReceived( onAdClosed() onAdLoaded( onAdShowFailed()"
        assertEquals(expected, events())
    }

    @Test
    fun consentRequest() {
        val json = JSONObject(String(consentRequest(true).toJsonBytes()))
        assertEquals("app-key", json.getJSONObject("app").getString("key"))
        // vendorId is null, so 12 of the 13 device fields appear.
        assertEquals(12, json.getJSONObject("device").length())
        assertEquals("3.3.0", json.getJSONObject("sdk").getString("sdkVersion"))
        assertTrue(json.getJSONObject("consent").getBoolean("gdpr") && json.getBoolean("coppa"))
        assertEquals("3.3.0-alpha.1", json.getString("ver"))
        // A null coppa leaves the key out.
        assertTrue(!JSONObject(String(consentRequest(null).toJsonBytes())).has("coppa"))
    }
}
