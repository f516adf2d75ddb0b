/*
 * Lazily builds one Retrofit instance with 30-second timeouts, a logging interceptor, Gson
 * conversion and RxJava2 call adapters, and hands the same instance to every later caller. The
 * base URL comes from a system property when it is set, else from the built-in address.
 */
package com.veltavan.app.ui.services

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class RetrofitClient {

    companion object {
        private const val baseUrl = "https://listings.example/index.php/api/authentication/"

        private var instance: Retrofit?=null



        fun getInstance(): Retrofit {
            // Only the first call builds the client; later calls return the stored instance, so
            // changing the system property afterwards has no effect.
            if (instance==null){


                val client= OkHttpClient.Builder()
                // Read, write and connect timeouts are each 30 seconds; a call exceeding one ends
                // in the callback's onFailure.
                client.readTimeout(30, TimeUnit.SECONDS)
                client.writeTimeout(30, TimeUnit.SECONDS)
                client.connectTimeout(30, TimeUnit.SECONDS)
                val logging = HttpLoggingInterceptor()
                // NONE level keeps request and response contents, including user ids and message
                // contents, out of the device log for every call.
                logging.level = HttpLoggingInterceptor.Level.NONE
                client.addInterceptor(logging)


                instance=Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(System.getProperty("calrara.api.url") ?: baseUrl)
                    .client(client.build())
                    .build()

            }
            return instance!!
        }
    }
}
