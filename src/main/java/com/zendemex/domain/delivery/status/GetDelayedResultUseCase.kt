package com.zendemex.domain.delivery.status

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * A delayed delivery is shown as delayed only while the "tisDelayed" switch of the app
 * configuration is on; otherwise it is shown as any other delivery.
 */
class GetDelayedResultUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : UseCase<Unit, EarlyOrDelayedResult> {

    override fun get(params: Unit): Single<EarlyOrDelayedResult> =
        Single.fromCallable { universalToggle.isFeatureEnabled(configurationRepository.configuration.features.tisDelayed) }
            .flatMap(DelayedResultMapper)
}
