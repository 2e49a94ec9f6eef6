package com.zendemex.core.home.domain.usecase

import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.feature.HomeRaw
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The home screen's configuration (segments and their order) of the app configuration in use.
 */
class GetHomeConfigurationUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
) : UseCase<Unit, HomeRaw> {

    override fun get(params: Unit): Single<HomeRaw> = Single.fromCallable { configurationRepository.configuration.home }
}
