/*
 * Exposes named performance traces to the JS side. start asks the provider for a new trace, stores
 * it by name and starts it. incrementMetric, record and stop look the trace up by name and do
 * nothing if none was started under it.
 */
package com.zendemex.react.bridges.performance

import com.zendemex.performance.Trace
import com.zendemex.performance.provider.PerformanceProvider
import com.galtezo.externalnativemodules.IncrementMetricParams
import com.galtezo.externalnativemodules.PerformanceTrackerModule
import com.galtezo.externalnativemodules.RecordParams
import javax.inject.Inject

class PerformanceBridge @Inject constructor(
    private val performanceProvider: PerformanceProvider,
) : PerformanceTrackerModule {
    /**
     * Keyed by trace name; starting a name that is already present replaces the map entry.
     */
    private val traces = mutableMapOf<String, Trace>()

    override suspend fun incrementMetric(params: IncrementMetricParams) {
        traces[params.traceName]?.let {
            it.incrementMetric(params.metricName, params.value.toLong())
        }
    }

    override suspend fun record(params: RecordParams) {
        traces[params.traceName]?.let { trace ->
            params.userInfo.forEach {
                // Each user-info value goes through toString before it is set as a trace
                // attribute.
                trace.putAttribute(it.key, it.value.toString())
            }
        }
    }

    override suspend fun start(traceName: String) {
        val trace = performanceProvider.newTrace(traceName)
        traces[traceName] = trace
        trace.start()
    }

    override suspend fun stop(traceName: String) {
        traces[traceName]?.let {
            it.stop()
        }
    }
}
