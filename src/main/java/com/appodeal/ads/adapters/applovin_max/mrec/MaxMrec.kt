/*
 * Loads an AppLovin MAX MREC banner as a unified MREC. The load method needs a resumed activity.
 * It sizes a MaxAdView, attaches MaxMrecListener for both ad and revenue events, turns off
 * auto-refresh and starts the load. The nested listener reports waterfall details, revenue and
 * then the loaded view to the callback. The view is kept in a field so that onDestroy can destroy
 * it.
 */
package com.appodeal.ads.adapters.applovin_max.mrec

import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.appodeal.ads.adapters.applovin_max.AppLovinAdListener
import com.appodeal.ads.adapters.applovin_max.AppLovinAdUnitParams
import com.appodeal.ads.adapters.applovin_max.AppLovinImpressionMapper
import com.appodeal.ads.adapters.applovin_max.ext.WaterfallInfoMapper
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams

class MaxMrec : UnifiedMrec<AppLovinAdUnitParams>() {
    private var view: MaxAdView? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedMrecParams,
        adUnitParams: AppLovinAdUnitParams,
        callback: UnifiedMrecCallback
    ) {
        val activity = contextProvider.resumedActivity
        // The body runs only when an activity is resumed. Otherwise the elvis branch fails the
        // load with NoFill, unlike the InternalError used by the interstitial adapter.
        activity?.run {
            val applovinSdk = adUnitParams.sdk(this)
            val countryCode = applovinSdk.configuration.countryCode
            val segmentName = applovinSdk.userSegment.name
            val adView = MaxAdView(
                adUnitParams.adUnitId,
                MaxAdFormat.MREC,
                applovinSdk,
                activity
            )
            // Standard MREC size of 300x250 dp
            val widthPx: Int = AppLovinSdkUtils.dpToPx(activity, 300)
            val heightPx: Int = AppLovinSdkUtils.dpToPx(activity, 250)
            // The sizes are fixed pixel values from dpToPx. For example, on a screen with a
            // density of 2.0 the view is 600 by 500 pixels.
            val layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)
            adView.layoutParams = layoutParams

            val adCallback = MaxMrecListener(
                adView,
                callback,
                countryCode,
                segmentName
            )
            adView.setRevenueListener(adCallback)
            adView.setListener(adCallback)
            // The extra parameter and stopAutoRefresh are both applied before loadAd, so the view
            // loads with auto-refresh already stopped.
            adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            adView.stopAutoRefresh()
            adView.loadAd()

            view = adView
        } ?: callback.onAdLoadFailed(LoadingError.NoFill)
    }

    override fun onDestroy() {
        view?.destroy()
        view = null
    }

    /**
     * The listener keeps the MaxAdView because onAdLoaded passes that view itself to the callback.
     */
    class MaxMrecListener(
        private val adView: MaxAdView,
        private val callback: UnifiedMrecCallback,
        private val countryCode: String,
        private val segmentName: String?
    ) : AppLovinAdListener(callback, countryCode, segmentName) {

        /**
         * The impression data is mapped once and used for both the revenue and the loaded
         * callbacks. The order is waterfall info, then revenue, then onAdLoaded.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            val impressionData = AppLovinImpressionMapper.map(maxAd, countryCode, segmentName)
            callback.onAdditionalInfoLoaded(WaterfallInfoMapper.map(maxAd.waterfall))
            callback.onAdRevenueReceived(impressionData)
            callback.onAdLoaded(adView, impressionData)
        }
    }
}
