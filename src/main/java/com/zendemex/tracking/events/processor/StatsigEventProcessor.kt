/*
 * Runtime-retained javax.inject qualifier that selects the Statsig event processor binding.
 */
package com.zendemex.tracking.events.processor

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
public annotation class StatsigEventProcessor
