/*
 * Base MAX listener for the AppLovin adapters: load failures, clicks and paid revenue go to the
 * core callback, while display and hide events are ignored unless a subclass, such as the
 * interstitial listener, overrides them. Revenue JSON is built by the mapper below with the
 * country code and user segment given at construction.
 */
package com.appodeal.ads.adapters.applovin_max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import org.json.JSONObject

abstract class AppLovinAdListener(
    private val callback: UnifiedAdCallback,
    private val countryCode: String,
    private val userSegmentName: String?
) : MaxAdViewAdListener, MaxAdRevenueListener {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Logs the raw message and code before reporting; a blank unit id gives -5001, which
        // matches neither case below and becomes InternalError.
        callback.printError(error.message, error.code)
        callback.onAdLoadFailed(
            when (error.code) {
                MaxErrorCode.NO_FILL -> LoadingError.NoFill
                MaxErrorCode.NO_NETWORK -> LoadingError.ConnectionError
                else -> LoadingError.InternalError
            }
        )
    }

    override fun onAdClicked(ad: MaxAd) = callback.onAdClicked()

    override fun onAdRevenuePaid(ad: MaxAd) =
        callback.onAdRevenueReceived(AppLovinImpressionMapper.map(ad, countryCode, userSegmentName))

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdHidden(ad: MaxAd) {}
}

object AppLovinImpressionMapper {
    fun map(ad: MaxAd, countryCode: String, segmentName: String?): JSONObject = jsonObject {
        hasValue("revenue", ad.revenue)
        // Currency is fixed to USD; segment_name is left out when the segment has no name.
        hasValue("currency", "USD")
        hasValue("precision", ad.revenuePrecision)
        hasValue("network", ad.networkName)
        hasValue("ad_unit_id", ad.adUnitId)
        hasValue("format", ad.format.label)
        hasValue("country_code", countryCode)
        hasValue("segment_name", segmentName)
    }
}
