/*
 * Supplies the application context and the resumed activity, which may be null.
 */
package com.appodeal.ads.modules.common.internal.context

import android.app.Activity
import android.content.Context

interface ContextProvider {
    val applicationContext: Context
    val resumedActivity: Activity?
}
