/*
 * Picks sticky variations by user kind: customer users get their cached map from the repository,
 * which may be empty, while public users get null, so callers can tell "not applicable" apart from
 * "none cached".
 */
package com.zendemex.experimentation.v2.usecase

import com.zendemex.experimentation.api.model.CustomerExperimentationUser
import com.zendemex.experimentation.api.model.ExperimentationUser
import com.zendemex.experimentation.api.model.PublicExperimentationUser
import com.zendemex.experimentation.v2.repository.ExperimentationStickyVariationsInternalRepository

class DefaultGetStickyVariationsUseCase(
    private val stickyVariationsInternalRepository: ExperimentationStickyVariationsInternalRepository
) : GetStickyVariationsUseCase {

    override fun invoke(user: ExperimentationUser): Map<String, String>? =
        when (user) {
            is CustomerExperimentationUser -> stickyVariationsInternalRepository.getStickyVariations(user.id)
            is PublicExperimentationUser -> null
        }
}
