/*
 * Builds one shared Retrofit client and its API proxy. Both retrofit and api are lateinit, so init
 * must run before either is read, or they throw.
 */
package com.syvovik.parent.net

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.syvovik.parent.utils.MMKVUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object NetManager {
    /**
     * This is read from MMKV only once, when the object first loads, so later writes to storage do
     * not update it.
     */
    var token = MMKVUtil.getString("token", "")
    lateinit var retrofit: Retrofit
    lateinit var api: APi
    fun init(baseUrl: String) {
        val logging = HttpLoggingInterceptor(LoggingInterceptor())
        logging.level = HttpLoggingInterceptor.Level.BODY

        // HeaderInterceptor is added before logging, so the logger sees requests after
        // HeaderInterceptor has run.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(logging)
            .build()

        retrofit = Retrofit.Builder()
            .client(httpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        api = retrofit.create(APi::class.java)
    }
}
