package com.zendemex.graphql.network.interceptor.performance

import com.google.firebase.perf.metrics.HttpMetric
import javax.inject.Inject

/**
 * Starts a Firebase HTTP metric for the request.
 */
class DefaultFirebaseHttpMetricWrapper @Inject constructor() : FirebaseHttpMetricWrapper {
    override fun newMetric(url: String, method: String): HttpMetric = HttpMetric(url, method).apply { start() }
}
