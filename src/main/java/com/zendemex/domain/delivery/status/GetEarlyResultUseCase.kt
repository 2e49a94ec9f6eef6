package com.zendemex.domain.delivery.status

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * An early delivery carries the carrier's new date; it is shown as early under the same
 * "tisDelayed" switch as delayed ones, otherwise as any other delivery.
 */
class GetEarlyResultUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : UseCase<Unit, EarlyOrDelayedResult> {

    override fun get(params: Unit): Single<EarlyOrDelayedResult> = Single.fromCallable {
        if (universalToggle.isFeatureEnabled(configurationRepository.configuration.features.tisDelayed)) {
            EarlyOrDelayedResult.EARLY_WITH_TRACKING_DATE
        } else {
            EarlyOrDelayedResult.OTHER
        }
    }
}
