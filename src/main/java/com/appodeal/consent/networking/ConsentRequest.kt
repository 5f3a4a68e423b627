/*
 * Models a consent request as app, device and SDK details plus a consent object and COPPA flag,
 * and serializes it into a UTF-8 JSON byte body.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.jsonObject
import org.json.JSONObject

class ConsentRequest(
    val app: AppInfo,
    val device: DeviceInfo,
    val sdk: SdkInfo,
    val consent: JSONObject,
    val coppa: Boolean?
) {

    /**
     * Fixed for every instance and sent under the ver key.
     */
    val version: String = "3.3.0-alpha.1"

    /**
     * The app, device and sdk entries are built by builders that each receive this whole request,
     * while consent, coppa and ver are written directly.
     */
    fun toJsonBytes(): ByteArray {
        return jsonObject {
            hasObject("app", jsonObject(AppJsonBuilder(this@ConsentRequest)))
            hasObject("device", jsonObject(DeviceJsonBuilder(this@ConsentRequest)))
            hasObject("sdk", jsonObject(SdkJsonBuilder(this@ConsentRequest)))
            hasObject("consent", consent)
            hasValue("coppa", coppa)
            hasValue("ver", version)
        }.toString().toByteArray(Charsets.UTF_8)
    }

    class AppInfo(val key: String, val packageName: String, val packageVersion: String)

    class DeviceInfo(
        val idfa: String,
        val limitTracking: Boolean,
        val vendorId: String?,
        val type: String,
        val locale: String,
        val width: Int,
        val height: Int,
        val scale: Float,
        val model: String,
        val make: String,
        val os: String,
        val osv: String,
        val colorTheme: String
    )

    class SdkInfo(val sdkName: String?, val sdkVersion: String?)
}
