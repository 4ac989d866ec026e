package com.syvovik.parent.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the login token to every request. NetManager.token is read per request, because it changes
 * at login; with no token the request goes out unchanged.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = NetManager.token
        if (token.isEmpty()) {
            return chain.proceed(chain.request())
        }
        val request = chain.request().newBuilder()
            .header("token", token)
            .build()
        return chain.proceed(request)
    }
}
