package com.zendemex.experimentation.api.usecase

/**
 * Saves the group Statsig keeps a user in for an experiment.
 */
interface SaveStickyVariationsUseCase {
    operator fun invoke(experimentationUserId: String, experimentKey: String, variationData: String)
}
