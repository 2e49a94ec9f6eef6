package com.zendemex.graphql.network.interceptor.performance

import com.google.firebase.perf.metrics.HttpMetric

/**
 * Creates the performance metric of one GraphQL request.
 */
interface FirebaseHttpMetricWrapper {
    fun newMetric(url: String, method: String): HttpMetric
}
