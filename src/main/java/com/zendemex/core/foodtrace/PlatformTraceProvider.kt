/*
 * Abstracts how a named Firebase Trace is made, so flows can get one per start.
 */
package com.zendemex.core.foodtrace

import com.google.firebase.perf.metrics.Trace

internal interface PlatformTraceProvider {
    fun provide(key: String): Trace
}
