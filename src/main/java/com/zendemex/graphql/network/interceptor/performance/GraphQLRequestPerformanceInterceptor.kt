package com.zendemex.graphql.network.interceptor.performance

import com.google.firebase.perf.metrics.HttpMetric
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class GraphQLRequestPerformanceInterceptor @javax.inject.Inject constructor(
    private val httpMetricProvider: FirebaseHttpMetricWrapper
) : Interceptor {
    /**
     * The metric gets the request payload size before the call proceeds. Response size and code
     * are set only after a response returns, so a call that throws records neither; the metric is
     * stopped either way.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().let { request ->
            with(getMetric(request)) {
                trace {
                    chain.proceed(request)
                }
            }
        }

    private fun HttpMetric.trace(block: (HttpMetric) -> Response): Response =
        try {
            block(this).also {
                // A response without a body is recorded as 0 bytes.
                setResponsePayloadSize(it.body?.contentLength() ?: 0L)
                setHttpResponseCode(it.code)
            }
        } finally {
            stop()
        }

    // The metric URL is the request URL with the operation name (or the full URL) appended as a path segment
    private fun getMetric(request: Request): HttpMetric =
        httpMetricProvider.newMetric(
            request.url.newBuilder()
                .addPathSegment(request.headers[OPERATION_NAME_HEADER] ?: request.url.toString())
                .toString(),
            request.method
        ).apply {
            setRequestPayloadSize(request.body?.contentLength() ?: 0L)
        }

    companion object {
        private const val OPERATION_NAME_HEADER = "X-APOLLO-OPERATION-NAME"
    }
}
