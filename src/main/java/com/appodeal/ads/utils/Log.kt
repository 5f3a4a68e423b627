/*
 * Logs a throwable at error level under the Appodeal tag, with its stack trace.
 */
package com.appodeal.ads.utils

object Log {
    fun log(throwable: Throwable) {
        android.util.Log.e("Appodeal", throwable.message, throwable)
    }
}
