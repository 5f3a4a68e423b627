/*
 * Holds a MAX ad unit id and fetches the shared AppLovin SDK for a context.
 */
package com.appodeal.ads.adapters.applovin_max

import android.content.Context
import com.applovin.sdk.AppLovinSdk

class AppLovinAdUnitParams(val adUnitId: String) {
    fun sdk(context: Context): AppLovinSdk = AppLovinSdk.getInstance(context)
}
