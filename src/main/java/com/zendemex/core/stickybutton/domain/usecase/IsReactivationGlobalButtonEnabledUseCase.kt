/*
 * Checks whether the country's configuration turns the reactivation global button on: reads the
 * feature entry and asks UniversalToggle, wrapped in an Rx Single.
 */
package com.zendemex.core.stickybutton.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the country's configuration offers the sticky reactivation button.
 */
class IsReactivationGlobalButtonEnabledUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val universalToggle: UniversalToggle,
) : UseCase<Unit, Boolean> {
    /**
     * fromCallable defers the read until subscription, so each subscriber sees the current
     * configuration, and an exception thrown while reading arrives as onError.
     */
    override fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        universalToggle.isFeatureEnabled(configurationRepository.getConfiguration().features.reactivationGlobalButton)
    }
}
