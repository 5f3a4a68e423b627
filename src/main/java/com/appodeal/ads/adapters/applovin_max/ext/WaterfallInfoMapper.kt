/*
 * Turns a MAX waterfall into JSON: its name and total latency, plus a networks array holding each
 * network response's name, load state and latency, in the waterfall's order.
 */
package com.appodeal.ads.adapters.applovin_max.ext

import com.applovin.mediation.MaxAdWaterfallInfo
import com.appodeal.ads.ext.jsonObject
import org.json.JSONArray
import org.json.JSONObject

object WaterfallInfoMapper {
    fun map(waterfall: MaxAdWaterfallInfo): JSONObject = jsonObject {
        hasValue("name", waterfall.name)
        hasValue("latency", waterfall.latencyMillis)
        hasValue("networks", JSONArray(waterfall.networkResponses.map {
            jsonObject {
                hasValue("network", it.networkName)
                hasValue("state", it.adLoadState)
                hasValue("latency", it.latencyMillis)
            }
        }))
    }
}
