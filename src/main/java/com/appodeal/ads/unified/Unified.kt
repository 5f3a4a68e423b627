/*
 * Each ad type is a UnifiedAd over unit params P, type params T and a callback C: the core calls
 * load, then show for interstitials, then onDestroy, and hears results only through the callback.
 */
package com.appodeal.ads.unified

import android.app.Activity
import android.content.Context
import android.view.View
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import org.json.JSONObject

// Core API of the ad SDK that loads these adapters: the core implements the params and callbacks.

abstract class UnifiedAd<P, T, C : UnifiedAdCallback> {
    /**
     * One P can serve several types: AppLovinAdUnitParams is used for the MAX banner, MREC and
     * interstitial.
     */
    abstract fun load(contextProvider: ContextProvider, adTypeParams: T, adUnitParams: P, callback: C)
    abstract fun onDestroy()
}

abstract class UnifiedBanner<P> : UnifiedAd<P, UnifiedBannerParams, UnifiedBannerCallback>()

abstract class UnifiedMrec<P> : UnifiedAd<P, UnifiedMrecParams, UnifiedMrecCallback>()

abstract class UnifiedInterstitial<P> : UnifiedAd<P, UnifiedInterstitialParams, UnifiedInterstitialCallback>() {
    abstract fun show(activity: Activity, callback: UnifiedInterstitialCallback)
}

interface UnifiedBannerParams {
    fun needLeaderBoard(context: Context): Boolean
    fun useSmartBanners(context: Context): Boolean
    fun getMaxWidth(context: Context): Int
}

interface UnifiedMrecParams

interface UnifiedInterstitialParams

interface UnifiedAdCallback {
    fun onAdLoadFailed(error: LoadingError)
    fun onAdClicked()
    /**
     * printError only logs; the AppLovin listener still follows it with onAdLoadFailed.
     */
    fun printError(message: String?, code: Int)
    fun onAdditionalInfoLoaded(waterfallInfo: JSONObject)
    fun onAdRevenueReceived(impressionData: JSONObject)
}

interface UnifiedBannerCallback : UnifiedAdCallback {
    fun onAdLoaded(view: View, width: Int, height: Int)
    /**
     * This overload adds impression JSON to the size; the tests show the AdMob native banner using
     * the three-argument form, e.g. width -1 by 50.
     */
    fun onAdLoaded(view: View, width: Int, height: Int, impressionData: JSONObject)
}

interface UnifiedMrecCallback : UnifiedAdCallback {
    fun onAdLoaded(view: View, impressionData: JSONObject)
}

interface UnifiedInterstitialCallback : UnifiedAdCallback {
    fun onAdLoaded(impressionData: JSONObject)
    fun onAdShown()
    fun onAdShowFailed()
    fun onAdClosed()
}
