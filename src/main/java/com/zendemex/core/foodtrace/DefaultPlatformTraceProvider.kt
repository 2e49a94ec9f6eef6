/*
 * Builds a new Firebase Performance Trace named by each key given.
 */
package com.zendemex.core.foodtrace

import com.google.firebase.perf.metrics.Trace

internal class DefaultPlatformTraceProvider : PlatformTraceProvider {
    override fun provide(key: String): Trace = Trace.create(key)
}
