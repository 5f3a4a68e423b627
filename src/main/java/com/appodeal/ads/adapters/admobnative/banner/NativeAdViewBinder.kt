/*
 * Copies a NativeAd's headline, body and call-to-action into the view's text views, registers each
 * as its asset view, then attaches the ad.
 */
package com.appodeal.ads.adapters.admobnative.banner

import android.widget.TextView
import com.appodeal.ads.adapters.admob.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdViewBinder {
    fun bind(adView: NativeAdView, nativeAd: NativeAd) {
        adView.headlineView = adView.showText(R.id.apd_native_headline, nativeAd.headline)
        adView.bodyView = adView.showText(R.id.apd_native_body, nativeAd.body)
        adView.callToActionView = adView.showText(R.id.apd_native_cta, nativeAd.callToAction)
        // Comes last because setNativeAd hooks clicks onto the call-to-action view already
        // assigned.
        adView.setNativeAd(nativeAd)
    }

    private fun NativeAdView.showText(id: Int, text: String) = findViewById<TextView>(id)!!.also { it.text = text }
}
