package com.podij.wtahsd

import com.dorvaren.qpalskf.HHDBJDMN
import com.dorvaren.qpalskf.HHDBJDMO
import com.dorvaren.qpalskf.HHDBJDMR
import com.dorvaren.qpalskf.HHDBJDNF
import com.renmetor.cvxbns.HHDBJDKZ
import com.xy.clear.spray.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.concurrent.TimeUnit

/**
 * Client of the app's backend. The server's address is the setting R.string.server_url; [version]
 * picks the API version in the path.
 */
class HHDBJDMC(private val version: Int) {

    /** Every reply carries a code (200 is success), a message and its data. */
    class Reply<T> {
        var code: Int = 0
        var message: String? = null
        var data: T? = null
    }

    interface Service {
        @POST("config/get")
        suspend fun getUpdate(@Body body: HHDBJDMR): Reply<HHDBJDMN>

        @GET("agreement/list")
        suspend fun getAgreementConfig(): Reply<List<HHDBJDMO>>

        @POST("feedback")
        suspend fun feedback(@Body body: HHDBJDNF): Reply<String>
    }

    val service: Service by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(HHDBJDKZ.CONTEXT.getString(R.string.server_url) + "v$version/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service::class.java)
    }
}
