package com.zendemex.wrapper.statsig.api

/**
 * Thrown by an evaluation asked for before Statsig finished starting.
 */
class StatsigUninitializedException : IllegalStateException("Statsig is not initialized")
