package com.zendemex.domain.reactivation.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The reactivation discount price calculation toggle of the app configuration, as a [Result]:
 * a failure when the configuration can't be read.
 */
class IsReactivationDiscountPriceCalculationEnabledUseCase(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, Result<Boolean>> {

    override fun get(params: Unit): Single<Result<Boolean>> = Single.fromCallable {
        runCatching {
            configurationRepository.getConfiguration().features.reactivationDiscountPriceCalculation?.enabled ?: false
        }
    }
}
