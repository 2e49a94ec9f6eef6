package com.galtezo.externalnativemodules

/**
 * Decides experiments for JavaScript. Runs in ExperimentationNativeModule's main-thread scope; a
 * thrown exception rejects the JS promise.
 */
public interface ExperimentationProvider {
    public suspend fun decide(parameters: DecideParameters): ExperimentVariation
}
