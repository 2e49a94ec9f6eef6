/*
 * Builds an experimentation user for the device alone, whether or not anyone is signed in.
 */
package com.zendemex.experimentation.v2.provider

import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.PublicExperimentationUser
import com.zendemex.experimentation.api.provider.PublicExperimentationUserProvider
import com.zendemex.tracking.TrackingDataCollector

/**
 * Keyed by the device's tracking id, which exists from the first start.
 */
class DefaultPublicExperimentationUserProvider(
    private val trackingDataCollector: TrackingDataCollector,
) : PublicExperimentationUserProvider {
    /**
     * Creates a new user on each call. Empty attributes are later dropped by
     * StatsigExperimentationProvider instead of being sent.
     */
    override fun user(attributes: Map<String, Any>): ExperimentationUser =
        PublicExperimentationUser(id = trackingDataCollector.getUserId(), attributes = attributes)
}
