/*
 * Wraps an AppLovin MAX interstitial in the unified interstitial interface. The load method needs
 * a resumed activity, builds one MaxInterstitialListener from the SDK's country code and user
 * segment name, and starts loading. The ad is kept in a field between load and show, and onDestroy
 * releases it.
 */
package com.appodeal.ads.adapters.applovin_max.interstitial

import android.app.Activity

import com.applovin.mediation.ads.MaxInterstitialAd
import com.appodeal.ads.adapters.applovin_max.AppLovinAdUnitParams
import com.appodeal.ads.adapters.applovin_max.MaxInterstitialListener
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams

class MaxInterstitial : UnifiedInterstitial<AppLovinAdUnitParams>() {

    private var ad: MaxInterstitialAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: AppLovinAdUnitParams,
        callback: UnifiedInterstitialCallback
    ) {
        val activity = contextProvider.resumedActivity
        // With no resumed activity, load fails at once with InternalError and no ad is created.
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.InternalError)
            return
        }

        val applovinSdk = adUnitParams.sdk(activity)
        val fullscreenAdCallback = MaxInterstitialListener(
            callback,
            applovinSdk.configuration.countryCode,
            applovinSdk.userSegment.name
        )

        // Both listeners are attached before loadAd, so events from this load reach the callback.
        ad = MaxInterstitialAd(adUnitParams.adUnitId, applovinSdk, activity).apply {
            setRevenueListener(fullscreenAdCallback)
            setListener(fullscreenAdCallback)
            loadAd()
        }
    }

    override fun onDestroy() {
        ad?.destroy()
        ad = null
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        // If show runs before loading has finished, or after onDestroy has cleared the ad,
        // onAdShowFailed is reported instead.
        if (ad?.isReady == true) {
            ad?.showAd()
        } else {
            callback.onAdShowFailed()
        }
    }
}
