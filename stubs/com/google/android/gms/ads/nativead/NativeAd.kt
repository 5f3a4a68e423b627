// Stand-in for Google Mobile Ads' native ads (an ad service, not rebuilt): the members this project calls.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd(adUnitId: String, internal val adListener: AdListener) {
    val headline = "Ad for $adUnitId"
    val body = "A native ad for $adUnitId"
    val callToAction = "Open"
    val responseInfo = ResponseInfo("AdMobAdapter")
    internal var paidEventListener: OnPaidEventListener? = null
    var isDestroyed = false
        private set

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidEventListener = listener
    }

    fun destroy() {
        isDestroyed = true
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        /**
         * Both settings are ignored here, while Google Mobile Ads applies them to image loading.
         */
        fun setReturnUrlsForImageAssets(value: Boolean) = this
        fun setRequestMultipleImages(value: Boolean) = this
        fun build() = NativeAdOptions()
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    private var ad: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        this.ad = ad
        // Only the call-to-action reports clicks, unlike Google's view, where registered assets
        // are clickable.
        callToActionView?.setOnClickListener { ad.adListener.onAdClicked() }
    }

    /** Showing the ad is its paid impression. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ad?.paidEventListener?.onPaidEvent(AdValue(1, "USD", 1500))
    }

    fun destroy() {
        ad = null
    }
}
