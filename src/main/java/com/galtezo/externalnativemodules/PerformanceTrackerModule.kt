package com.galtezo.externalnativemodules

/**
 * Performance traces started and stopped by JavaScript; each call runs in
 * PerformanceTrackerNativeModule's main-thread scope and a thrown exception rejects the JS promise.
 */
public interface PerformanceTrackerModule {
    public suspend fun incrementMetric(params: IncrementMetricParams)
    public suspend fun record(params: RecordParams)
    public suspend fun start(traceName: String)
    public suspend fun stop(traceName: String)
}
