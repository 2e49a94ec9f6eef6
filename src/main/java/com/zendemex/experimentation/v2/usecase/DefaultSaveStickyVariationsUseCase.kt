package com.zendemex.experimentation.v2.usecase

import com.zendemex.experimentation.api.repository.ExperimentationStickyVariationsRepository
import com.zendemex.experimentation.api.usecase.SaveStickyVariationsUseCase
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Saves in the background; a failed save is logged, and the group is saved again the next time
 * Statsig reports it.
 */
class DefaultSaveStickyVariationsUseCase @Inject constructor(
    private val repository: ExperimentationStickyVariationsRepository,
) : SaveStickyVariationsUseCase {

    override fun invoke(experimentationUserId: String, experimentKey: String, variationData: String) {
        repository.saveStickyVariations(experimentationUserId, experimentKey, variationData)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.d("Saved sticky variation %s=%s", experimentKey, variationData) },
                { Timber.e(it, "Saving sticky variation %s failed", experimentKey) },
            )
    }
}
