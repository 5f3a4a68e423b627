/*
 * Runs every adapter once under Robolectric and prints each callback: the AdMob native banner is
 * loaded, shown, clicked, destroyed and reloaded with an empty key; the MAX banner, MREC and
 * interstitial are loaded and clicked or shown; last, a consent request is serialized. Core
 * answers for the SDK's context and params, and EventLog records each callback call as text and
 * keeps any views passed, so later steps can find and attach them.
 */
package com.appodeal.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.appodeal.ads.adapters.admob.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobAdUnitParams
import com.appodeal.ads.adapters.admobnative.banner.AdmobNativeBanner
import com.appodeal.ads.adapters.applovin_max.AppLovinAdUnitParams
import com.appodeal.ads.adapters.applovin_max.banner.AppLovinMaxBanner
import com.appodeal.ads.adapters.applovin_max.interstitial.MaxInterstitial
import com.appodeal.ads.adapters.applovin_max.mrec.MaxMrec
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.appodeal.consent.networking.ConsentRequest
import com.google.android.gms.ads.AdRequest
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays the SDK core's part: the activity, context provider and params it hands the adapters. */
open class Core(private val activity: Activity?) :
    ContextProvider, UnifiedBannerParams, UnifiedMrecParams, UnifiedInterstitialParams {
    /**
     * Both start false; tests turn them on to pick the leaderboard or smart banner size.
     */
    var leaderboard = false
    var smart = false
    override val applicationContext: Context get() = RuntimeEnvironment.getApplication()
    override val resumedActivity get() = activity
    override fun needLeaderBoard(context: Context) = leaderboard
    override fun useSmartBanners(context: Context) = smart
    /**
     * Fixed at 480; JobsTest derives its smart banner height from it.
     */
    override fun getMaxWidth(context: Context) = 480
}

/**
 * One interface for all three callback types, so a single proxy serves every ad type.
 */
interface Callbacks : UnifiedBannerCallback, UnifiedMrecCallback, UnifiedInterstitialCallback

/** The core's callback for every ad type: prints and keeps each event with its arguments, and the views. */
class EventLog(
    val events: MutableList<String> = mutableListOf(),
    val views: MutableList<View> = mutableListOf()
) : Callbacks by Proxy.newProxyInstance(Callbacks::class.java.classLoader, arrayOf(Callbacks::class.java), { _, method, args ->
    val line = method.name + (args ?: arrayOf()).joinToString(", ", "(", ")") {
        if (it is View) views += it
        (it as? View)?.javaClass?.simpleName ?: "$it"
    }
    println(line)
    events += line
    /**
     * All callback methods return Unit, so null is a fitting reply.
     */
    null
}) as Callbacks

fun consentRequest(coppa: Boolean?) = ConsentRequest(
    ConsentRequest.AppInfo("app-key", "com.example.app", "1.2.0"),
    ConsentRequest.DeviceInfo("idfa-1", false, null, "phone", "en_US", 1080, 1920, 2f, "Pixel", "Google", "Android", "15", "dark"),
    ConsentRequest.SdkInfo("appodeal", "3.3.0"),
    JSONObject().put("gdpr", true),
    coppa
)

fun admobParams(key: String) = UnifiedAdmobAdUnitParams(key, AdRequest.Builder().build())

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // setup() takes the activity through to resumed, so it can host the ad views set on it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val core = Core(activity)
        val log = EventLog()
        println("== AdMob native banner")
        AdmobNativeBanner().run {
            load(core, core, admobParams("native-1"), log)
            // Attaching the view triggers its paid event, so revenue is logged after onAdLoaded.
            activity.setContentView(log.views.last())
            log.views.last().findViewById<View>(R.id.apd_native_cta)!!.performClick()
            onDestroy()
            // An empty key is blank, so the loader fails it as an invalid request.
            load(core, core, admobParams(""), log)
        }
        println("== MAX banner")
        AppLovinMaxBanner().run {
            load(core, core, AppLovinAdUnitParams("banner-1"), log)
            log.views.last().performClick()
            onDestroy()
        }
        println("== MAX MREC")
        MaxMrec().run {
            load(core, core, AppLovinAdUnitParams("mrec-1"), log)
            onDestroy()
        }
        println("== MAX interstitial")
        MaxInterstitial().run {
            load(core, core, AppLovinAdUnitParams("inter-1"), log)
            show(activity, log)
            // The first show used up the ad, so this one reports a show failure.
            show(activity, log)
            onDestroy()
        }
        println("== Consent request")
        println(String(consentRequest(null).toJsonBytes()))
    }
}
