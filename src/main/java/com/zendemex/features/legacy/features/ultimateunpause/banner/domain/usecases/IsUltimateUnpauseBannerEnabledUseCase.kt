/*
 * Reports whether the ultimate unpause banner may show. It returns true only when the ultimate
 * unpause feature use case returns true and the banner configuration passes the universal toggle.
 * An error from either check yields false.
 */
package com.zendemex.features.legacy.features.ultimateunpause.banner.domain.usecases

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.delivery.status.IsUltimateUnpauseEnabledUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsUltimateUnpauseBannerEnabledUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val isUltimateUnpauseEnabledUseCase: IsUltimateUnpauseEnabledUseCase,
    private val universalToggle: UniversalToggle
) : UseCase<Unit, Boolean> {

    override fun get(params: Unit): Single<Boolean> = isUltimateUnpauseEnabledUseCase.get(Unit)
        .map { isUltimateUnpauseFeatureEnabled ->
            isUltimateUnpauseFeatureEnabled && isBannerFeatureEnabled()
        }
        .onErrorReturnItem(false)

    /**
     * Called inside map after && short-circuits, so the configuration is read only when the
     * feature is on. An exception thrown here is also turned into false.
     */
    private fun isBannerFeatureEnabled() = configurationRepository.configuration.features.ultimateUnpauseBanner
        .let(universalToggle::isFeatureEnabled)
}
