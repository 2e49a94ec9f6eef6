package com.zendemex.domain.init

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.Configurations
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Loads the app configurations; with [Params.force] they are fetched from the backend even when
 * a stored copy is still valid.
 */
class UpdateConfigurationsUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<UpdateConfigurationsUseCase.Params, Configurations> {

    override fun get(params: Params): Single<Configurations> =
        // Arguments: isDayChanged, forceNetworkRequest.
        configurationRepository.loadConfiguration(false, params.force)

    data class Params(val force: Boolean)
}
