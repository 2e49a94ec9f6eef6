package com.zendemex.features.deeplinkhandler.domain.usecase

import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.repository.ExperimentationStickyVariationsRepository
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Loads the experiment groups the customer is held in ("sticky variations") before a deep link is
 * routed, so screens chosen by an experiment are the same ones the customer saw before.
 */
class InitializeStickyExperiment @Inject constructor(
    private val customerExperimentationUserProvider: CustomerExperimentationUserProvider,
    private val stickyVariationsRepository: ExperimentationStickyVariationsRepository,
) {
    fun initialize(): Completable = Completable.defer {
        stickyVariationsRepository.fetchStickyVariations(customerExperimentationUserProvider.user().id)
    }
}
