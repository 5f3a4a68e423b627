/*
 * Three builders that each copy one part of a ConsentRequest, the app, device or sdk info, into a
 * JsonObjectBuilder under fixed keys; since they go through hasValue, null fields are dropped.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.JsonObjectBuilder

class AppJsonBuilder(private val request: ConsentRequest) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) = with(request.app) {
        builder.hasValue("key", key)
        builder.hasValue("packageName", packageName)
        builder.hasValue("packageVersion", packageVersion)
    }
}

class DeviceJsonBuilder(private val request: ConsentRequest) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) = with(request.device) {
        // With vendorId null, as in the tests, these 13 fields give a device object of 12 keys.
        builder.hasValue("idfa", idfa)
        builder.hasValue("limitTracking", limitTracking)
        builder.hasValue("vendorId", vendorId)
        builder.hasValue("type", type)
        builder.hasValue("locale", locale)
        builder.hasValue("width", width)
        builder.hasValue("height", height)
        builder.hasValue("scale", scale)
        builder.hasValue("model", model)
        builder.hasValue("make", make)
        builder.hasValue("os", os)
        builder.hasValue("osv", osv)
        builder.hasValue("colorTheme", colorTheme)
    }
}

class SdkJsonBuilder(private val request: ConsentRequest) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) = with(request.sdk) {
        builder.hasValue("sdkName", sdkName)
        builder.hasValue("sdkVersion", sdkVersion)
    }
}
