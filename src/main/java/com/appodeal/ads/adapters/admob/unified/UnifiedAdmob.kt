/*
 * Shared AdMob pieces: a unit key paired with its request, a map from AdMob load error codes to
 * the core's LoadingError, and a paid-event listener that reports each AdValue to the core as
 * revenue JSON.
 */
package com.appodeal.ads.adapters.admob.unified

import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class UnifiedAdmobAdUnitParams<T>(val key: String, val request: T)

object UnifiedAdmobNetwork {
    /**
     * Codes other than the three below, including any unknown one, give InternalError.
     */
    fun mapError(error: LoadAdError): LoadingError = when (error.code) {
        AdRequest.ERROR_CODE_INVALID_REQUEST -> LoadingError.RequestError
        AdRequest.ERROR_CODE_NETWORK_ERROR -> LoadingError.ConnectionError
        AdRequest.ERROR_CODE_NO_FILL -> LoadingError.NoFill
        else -> LoadingError.InternalError
    }
}

class UnifiedAdRevenueListener(
    private val callback: UnifiedAdCallback,
    private val responseInfo: ResponseInfo?
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        callback.onAdRevenueReceived(jsonObject {
            // Micros to units, so 1500 becomes 0.0015; network is left out when responseInfo or
            // its class name is null.
            hasValue("revenue", adValue.valueMicros / 1_000_000.0)
            hasValue("currency", adValue.currencyCode)
            hasValue("precision", adValue.precisionType)
            hasValue("network", responseInfo?.mediationAdapterClassName)
        })
    }
}
