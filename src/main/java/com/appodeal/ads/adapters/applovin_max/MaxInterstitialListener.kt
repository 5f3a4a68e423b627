/*
 * Interstitial variant of the base MAX listener: load, display, display failure and hide become
 * the callback's loaded, shown, show-failed and closed calls.
 */
package com.appodeal.ads.adapters.applovin_max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.appodeal.ads.unified.UnifiedInterstitialCallback

class MaxInterstitialListener(
    private val callback: UnifiedInterstitialCallback,
    private val countryCode: String,
    private val segmentName: String?
) : AppLovinAdListener(callback, countryCode, segmentName) {

    /**
     * The loaded call carries the same impression JSON as revenue events.
     */
    override fun onAdLoaded(ad: MaxAd) =
        callback.onAdLoaded(AppLovinImpressionMapper.map(ad, countryCode, segmentName))

    override fun onAdDisplayed(ad: MaxAd) = callback.onAdShown()

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = callback.onAdShowFailed()

    override fun onAdHidden(ad: MaxAd) = callback.onAdClosed()
}
