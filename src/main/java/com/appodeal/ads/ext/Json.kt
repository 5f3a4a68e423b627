/*
 * jsonObject runs a block against a fresh JsonObjectBuilder and returns the JSONObject the block
 * filled; hasObject puts a nested object as is.
 */
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder {
    val json = JSONObject()

    fun hasObject(key: String, value: JSONObject) {
        json.put(key, value)
    }

    /** Leaves the key out when the value is null. */
    fun hasValue(key: String, value: Any?) {
        if (value != null) json.put(key, value)
    }
}

fun jsonObject(builder: JsonObjectBuilder.() -> Unit): JSONObject =
    JsonObjectBuilder().apply(builder).json
