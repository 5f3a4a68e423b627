/*
 * Loads an AppLovin MAX banner into a MaxAdView that requires the currently resumed activity. It
 * picks leaderboard or banner format, then sizes the view either adaptively from the maximum width
 * or at fixed dp sizes converted to pixels. A listener subclass receives load and revenue events
 * and reports impression data built from the SDK's country code and user segment. Auto refresh is
 * stopped before the single loadAd call, and the view is kept in a field for onDestroy.
 */
package com.appodeal.ads.adapters.applovin_max.banner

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
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams

class AppLovinMaxBanner : UnifiedBanner<AppLovinAdUnitParams>() {

    /**
     * Set only after loadAd has been called; onDestroy destroys it and clears the field.
     */
    var adView: MaxAdView? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedBannerParams,
        adUnitParams: AppLovinAdUnitParams,
        callback: UnifiedBannerCallback
    ) {
        val activity = contextProvider.resumedActivity
        // Without a resumed activity the load is reported as NoFill instead of an error.
        if (activity == null) {
            callback.onAdLoadFailed(LoadingError.NoFill)
            return
        }
        val sdk = adUnitParams.sdk(activity)
        // Country code and user segment are read once here and passed to the listener, which uses
        // them for every impression it maps.
        val countryCode = sdk.configuration.countryCode
        val userSegmentName = sdk.userSegment.name

        val adUnitId = adUnitParams.adUnitId
        val adFormat: MaxAdFormat = if (adTypeParams.needLeaderBoard(activity)) {
            MaxAdFormat.LEADER
        } else {
            MaxAdFormat.BANNER
        }

        val maxAdView = MaxAdView(adUnitId, adFormat, sdk, activity)
        val layoutParams: FrameLayout.LayoutParams =
            if (adTypeParams.useSmartBanners(activity)) {
                val displayWidth = adTypeParams.getMaxWidth(activity)
                maxAdView.setExtraParameter("adaptive_banner", "true")
                // The same width is also passed to the SDK as a local extra, so the ad it serves
                // matches the layout computed below.
                maxAdView.setLocalExtraParameter("adaptive_banner_width", displayWidth)
                val adaptiveSize = maxAdView.adFormat.getAdaptiveSize(displayWidth, maxAdView.context)
                val height = AppLovinSdkUtils.dpToPx(activity, adaptiveSize.height)
                FrameLayout.LayoutParams(displayWidth, height)
            } else {
                // Fixed sizes in dp: 728x90 for leaderboard, 320x50 otherwise.
                if (adTypeParams.needLeaderBoard(activity)) {
                    FrameLayout.LayoutParams(
                        AppLovinSdkUtils.dpToPx(activity, 728),
                        AppLovinSdkUtils.dpToPx(activity, 90)
                    )
                } else {
                    // dpToPx scales by the screen density, so on a density of 2 this gives 640x100
                    // pixels.
                    FrameLayout.LayoutParams(
                        AppLovinSdkUtils.dpToPx(activity, 320),
                        AppLovinSdkUtils.dpToPx(activity, 50)
                    )
                }
            }
        maxAdView.layoutParams = layoutParams

        val adListener = AppLovinBannerAdapterListener(
            maxAdView,
            callback,
            countryCode,
            userSegmentName
        )
        // One listener object handles both revenue and ad events, so both use the same country
        // code and segment.
        maxAdView.setRevenueListener(adListener)
        maxAdView.setListener(adListener)

        // The extra lets auto refresh pause at once; with refresh stopped, the view loads only
        // through the loadAd call below and never reloads on its own.
        maxAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
        maxAdView.stopAutoRefresh()
        maxAdView.loadAd()
        adView = maxAdView
    }

    override fun onDestroy() {
        adView?.destroy()
        adView = null
    }

    private class AppLovinBannerAdapterListener(
        private val adView: MaxAdView,
        private val callback: UnifiedBannerCallback,
        private val countryCode: String,
        private val userSegmentName: String?,
    ) : AppLovinAdListener(callback, countryCode, userSegmentName) {
        /**
         * The sizes come from the loaded ad rather than from the layout params set in load, so the
         * callback gets the size that was actually served.
         */
        override fun onAdLoaded(ad: MaxAd) {
            val adWidth = ad.size.width
            val adHeight = ad.size.height
            val ilrd = AppLovinImpressionMapper.map(ad, countryCode, userSegmentName)
            val waterfallInfo =
                WaterfallInfoMapper.map(ad.waterfall)

            // Waterfall info and revenue are reported before onAdLoaded, and the same impression
            // data is passed again with the loaded view.
            callback.onAdditionalInfoLoaded(waterfallInfo)
            callback.onAdRevenueReceived(ilrd)
            callback.onAdLoaded(adView, adWidth, adHeight, ilrd)
        }
    }
}
