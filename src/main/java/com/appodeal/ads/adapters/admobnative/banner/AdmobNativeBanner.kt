/*
 * Loads one AdMob native ad and presents it as a banner by inflating a native ad view layout and
 * binding the ad into it. The native ad callback stores the ad and its view, picks the reported
 * size, hooks paid events to the revenue listener and reports the loaded view. Load failures reach
 * the banner callback through CallbackAdListener. Both objects are kept in fields so that
 * onDestroy can release them.
 */
package com.appodeal.ads.adapters.admobnative.banner

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.appodeal.ads.adapters.admob.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobAdUnitParams
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBanner
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.utils.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeBanner : UnifiedBanner<UnifiedAdmobAdUnitParams<AdRequest>>() {

    /**
     * Set inside the native ad callback of load and cleared in onDestroy; it stays null if no ad
     * was delivered.
     */
    var nativeAd: NativeAd? = null
    var nativeAdView: NativeAdView? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedBannerParams,
        adUnitParams: UnifiedAdmobAdUnitParams<AdRequest>,
        callback: UnifiedBannerCallback
    ) {
        val context: Context = contextProvider.applicationContext
        // Image URLs are not returned and only one image is requested.
        val nativeOptions = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(false)
            .setRequestMultipleImages(false)
            .build()
        val adLoader = AdLoader.Builder(context, adUnitParams.key)
            .forNativeAd {
                // Any exception while inflating or binding is logged and reported as InternalError
                // rather than thrown out of the SDK callback.
                try {
                    nativeAd = it
                    // A null parent is passed, so the inflated view is not attached anywhere and
                    // the banner callback receives it detached.
                    val adView = LayoutInflater.from(context)
                        .inflate(R.layout.apd_admob_banner, null) as NativeAdView
                    nativeAdView = adView
                    NativeAdViewBinder.bind(adView, it)
                    val adWidth: Int
                    val adHeight: Int
                    // Leaderboard placements report 728x90; any other placement reports
                    // MATCH_PARENT (-1) as its width and a height of 50.
                    if (adTypeParams.needLeaderBoard(context)) {
                        adWidth = 728
                        adHeight = 90
                    } else {
                        adWidth = FrameLayout.LayoutParams.MATCH_PARENT
                        adHeight = 50
                    }
                    // Paid events for this ad go to the banner callback together with the ad's
                    // response info.
                    it.setOnPaidEventListener(
                        UnifiedAdRevenueListener(
                            callback,
                            it.responseInfo
                        )
                    )
                    // Reached only after binding succeeds, so a failure before this line reports
                    // onAdLoadFailed and never onAdLoaded.
                    callback.onAdLoaded(adView, adWidth, adHeight)
                } catch (exception: Exception) {
                    Log.log(exception)
                    callback.onAdLoadFailed(LoadingError.InternalError)
                }
            }
            .withAdListener(CallbackAdListener(callback))
            .withNativeAdOptions(nativeOptions)
            .build()
        adLoader.loadAd(adUnitParams.request)
    }

    /**
     * The ad is destroyed before its view, and the view is also emptied so that it holds no
     * children after release.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        nativeAdView?.destroy()
        nativeAdView?.removeAllViews()
        nativeAdView = null
    }

    /**
     * Forwards AdMob events to the banner callback; an ad opening is reported as a click, the same
     * as a real click.
     */
    class CallbackAdListener(val callback: UnifiedBannerCallback) :
        AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            callback.onAdClicked()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            callback.onAdClicked()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // The raw message and code are printed before the error is mapped to the network's
            // loading error.
            callback.printError(loadAdError.message, loadAdError.code)
            callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(loadAdError))
        }
    }
}
