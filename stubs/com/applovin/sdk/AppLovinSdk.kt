// Stand-in for the AppLovin SDK (an ad service, not rebuilt): the members this project calls.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor(context: Context) {
    /**
     * Country comes from the device locale here, not from AppLovin's own geolocation.
     */
    val configuration = AppLovinSdkConfiguration(context.resources.configuration.locales[0].country)
    val userSegment = AppLovinUserSegment()

    companion object {
        private var instance: AppLovinSdk? = null

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk =
            instance ?: AppLovinSdk(context.applicationContext).also { instance = it }
    }
}

class AppLovinSdkConfiguration(val countryCode: String)

class AppLovinUserSegment {
    var name: String? = null
}

object AppLovinSdkUtils {
    fun dpToPx(context: Context, dp: Int): Int =
        Math.round(dp * context.resources.displayMetrics.density)

    class Size(val width: Int, val height: Int)
}
