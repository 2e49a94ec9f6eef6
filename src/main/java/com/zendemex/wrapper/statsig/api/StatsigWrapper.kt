/*
 * Defines the one interface the app calls for Statsig, bound in the DI module to the same
 * singleton as the initializer. Gates, configs and events take no user, while experiments and
 * layers take one together with a sticky-variations profile.
 */
package com.zendemex.wrapper.statsig.api

/**
 * The app's view of Statsig: gates, configs, experiments, layers and events.
 */
interface StatsigWrapper {
    fun checkGate(key: String, attributes: Map<String, String> = emptyMap()): Boolean

    fun getConfig(key: String): StatsigResult

    fun getExperiment(
        experimentKey: String,
        user: StatsigUser,
        stickyVariationsProfile: Map<String, String>?,
        disableExposureEvent: Boolean,
    ): StatsigResult

    fun getLayer(
        layerKey: String,
        user: StatsigUser,
        stickyVariationsProfile: Map<String, String>?,
    ): StatsigResult

    fun track(name: String, value: String? = null, metadata: Map<String, String> = emptyMap())
}
