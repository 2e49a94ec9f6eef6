// Stand-in for Firebase Performance Monitoring, which Maven Central does not serve (its AARs need Play
// services): an HTTP metric keeps the request's URL, method, payload sizes and response code and times itself
// from start to stop; on stop it writes the result to android.util.Log (tag "FirebasePerf").
package com.google.firebase.perf.metrics

import android.os.SystemClock
import android.util.Log

class HttpMetric(val url: String, val httpMethod: String) {

    @Volatile
    var requestPayloadSize: Long? = null
        private set

    @Volatile
    var responsePayloadSize: Long? = null
        private set

    @Volatile
    var httpResponseCode: Int? = null
        private set

    @Volatile
    private var startedAt: Long? = null

    fun start() {
        if (startedAt == null) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        val started = startedAt ?: return
        Log.d(
            "FirebasePerf",
            "http $httpMethod $url ${SystemClock.elapsedRealtime() - started}ms code=$httpResponseCode " +
                "request=$requestPayloadSize response=$responsePayloadSize"
        )
        startedAt = null
    }

    fun setRequestPayloadSize(bytes: Long) {
        requestPayloadSize = bytes
    }

    fun setResponsePayloadSize(bytes: Long) {
        responsePayloadSize = bytes
    }

    fun setHttpResponseCode(responseCode: Int) {
        httpResponseCode = responseCode
    }
}
