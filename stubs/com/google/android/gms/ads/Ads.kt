// Stand-in for Google Mobile Ads (an ad service, not rebuilt): loads answer at once, blank ids fail.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdOpened() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String)

class ResponseInfo(val mediationAdapterClassName: String?)

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

class AdLoader private constructor(private val builder: Builder) {
    /**
     * Answers before loadAd returns, unlike Google Mobile Ads, which loads in the background and
     * calls back later.
     */
    fun loadAd(request: AdRequest) = with(builder) {
        if (adUnitId.isBlank()) {
            listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: blank ad unit id"))
        } else {
            onNativeAd(NativeAd(adUnitId, listener))
        }
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var onNativeAd: (NativeAd) -> Unit = {}
        internal var listener = AdListener()

        fun forNativeAd(onNativeAd: (NativeAd) -> Unit) = apply { this.onNativeAd = onNativeAd }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        /**
         * The options are ignored here, unlike the real builder, which applies them.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(this)
    }
}
