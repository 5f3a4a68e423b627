// Stand-in for AppLovin MAX's ads (an ad service, not rebuilt): loads answer at once, blank ids fail.
package com.applovin.mediation.ads

import android.app.Activity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode
import com.applovin.sdk.AppLovinSdk

private fun load(adUnitId: String, format: MaxAdFormat, listener: MaxAdListener?): MaxAd? {
    if (adUnitId.isBlank()) {
        listener?.onAdLoadFailed(adUnitId, MaxError(MaxErrorCode.AD_LOAD_FAILED, "Ad unit id is blank"))
        return null
    }
    return MaxAd(adUnitId, format).also { listener?.onAdLoaded(it) }
}

class MaxAdView(private val adUnitId: String, val adFormat: MaxAdFormat, sdk: AppLovinSdk, activity: Activity) :
    FrameLayout(activity) {
    private var listener: MaxAdViewAdListener? = null

    fun setListener(listener: MaxAdViewAdListener) {
        this.listener = listener
    }

    // Banners here have no refresh and report no revenue of their own.
    fun setRevenueListener(listener: MaxAdRevenueListener) {}
    /**
     * Extra parameters are dropped here, while MAX applies them to the view.
     */
    fun setExtraParameter(key: String, value: String) {}
    fun setLocalExtraParameter(key: String, value: Any) {}
    fun stopAutoRefresh() {}

    /**
     * The listener hears the result before loadAd returns, unlike MAX, which loads in the
     * background and calls back later.
     */
    fun loadAd() {
        val ad = load(adUnitId, adFormat, listener) ?: return
        setOnClickListener { listener?.onAdClicked(ad) }
    }

    fun destroy() {
        listener = null
    }
}

class MaxInterstitialAd(private val adUnitId: String, sdk: AppLovinSdk, activity: Activity) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var ad: MaxAd? = null
    val isReady get() = ad != null

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener) {
        revenueListener = listener
    }

    fun loadAd() {
        ad = load(adUnitId, MaxAdFormat.INTERSTITIAL, listener)
    }

    /** No user is here to close the ad, so it is hidden right after it is shown. */
    fun showAd() {
        val shown = ad ?: return
        ad = null
        listener?.onAdDisplayed(shown)
        revenueListener?.onAdRevenuePaid(shown)
        listener?.onAdHidden(shown)
    }

    fun destroy() {
        ad = null
    }
}
