// Stand-in for AppLovin MAX's types (an ad service, not rebuilt): the members this project calls.
package com.applovin.mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils.Size

enum class MaxAdFormat(val size: Size) {
    BANNER(Size(320, 50)), LEADER(Size(728, 90)), MREC(Size(300, 250)), INTERSTITIAL(Size(0, 0));

    val label get() = name

    /** Keeps the width; the height grows with it from 50 to 90 dp. */
    fun getAdaptiveSize(width: Int, context: Context) = Size(width, (width * 50 / 320).coerceIn(50, 90))
}

class MaxAd(val adUnitId: String, val format: MaxAdFormat) {
    val size = format.size
    val networkName = "AppLovin"
    /**
     * Every ad reports the same fixed revenue, precision, network and waterfall here, unlike MAX,
     * where these come from the ad that was served.
     */
    val revenue = 0.0015
    val revenuePrecision = "exact"
    val waterfall = MaxAdWaterfallInfo("Default", 20, listOf(MaxNetworkResponseInfo(networkName, "AD_LOADED", 20)))
}

class MaxAdWaterfallInfo(val name: String, val latencyMillis: Long, val networkResponses: List<MaxNetworkResponseInfo>)

class MaxNetworkResponseInfo(val networkName: String, val adLoadState: String, val latencyMillis: Long)

class MaxError(val code: Int, val message: String)

object MaxErrorCode {
    const val NO_FILL = 204
    const val NO_NETWORK = -1009
    const val AD_LOAD_FAILED = -5001
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
    fun onAdClicked(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
}

interface MaxAdViewAdListener : MaxAdListener

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
