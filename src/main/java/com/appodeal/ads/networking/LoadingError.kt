/*
 * The failure kinds that adapters map their network's load errors into.
 */
package com.appodeal.ads.networking

enum class LoadingError { NoFill, InternalError, RequestError, ConnectionError }
