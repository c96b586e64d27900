/*
 * Creates OkHttp calls from one shared client. newCall chooses what to send from the RequestParams
 * mode. Mode 0 posts the built body to the URL unchanged. Any other mode sends no body and appends
 * the URL params as a query string. buildRequest then adds fixed and extra headers, and the Call
 * is returned without being executed.
 */
package com.cylaria.abroad.dongbysdk.config

import android.os.Build
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

object HttpClient {

    private val client: OkHttpClient

    /**
     * Runs once. TLS settings come from SslConfig, and the timeouts are 10 s to connect, 30 s to
     * read and 60 s to write.
     */
    init {
        val builder = OkHttpClient().newBuilder()
        val ssl = SslConfig
        builder.sslSocketFactory(ssl.sslSocketFactory(), ssl.trustManager())
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        client = builder.build()
    }

    fun newCall(url: String, requestParams: RequestParams): Call {
        val body: RequestBody?
        val finalUrl: String

        if (requestParams.getMode() == 0) {
            body = requestParams.buildBody()
            finalUrl = url
        } else {
            body = null
            finalUrl = url + buildQueryString(requestParams)
        }

        val request = buildRequest(finalUrl, body, requestParams.extraHeaders)
        return client.newCall(request)
    }

    private fun buildRequest(url: String, body: RequestBody?, extraHeaders: HashMap<String, String>): Request {
        val builder = Request.Builder()
        builder.addHeader("Connection", "keep-alive")
        builder.addHeader("platform", "1")
        builder.addHeader("systemVersion", Build.VERSION.RELEASE)
        builder.url(url)
        // Without a body the builder keeps its default GET method.
        body?.let { builder.post(it) }
        // addHeader appends rather than replaces, so an extra header that reuses a fixed name such
        // as platform is sent twice.
        extraHeaders.forEach { (key, value) -> builder.addHeader(key, value) }
        return builder.build()
    }

    /**
     * Only values are URL-encoded, and every pair gets a leading &, so {a: "b c"} gives "?&a=b+c".
     * Any exception drops the whole query and returns an empty string.
     */
    private fun buildQueryString(requestParams: RequestParams): String {
        val urlParams = requestParams.urlParams
        if (urlParams.isEmpty()) return ""
        try {
            return StringBuilder().apply {
                append("?")
                for ((key, value) in urlParams) {
                    append("&")
                    append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")))
                }
            }.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
