package com.zendemex.features.deeplinkhandler.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Whether the loaded app configuration can serve a deep link: one is loaded and it belongs to the
 * current country (its locale key names the country, e.g. "en-GB" for GB). A link that arrives
 * before setup, or after a country change that was not loaded yet, goes through the launch screen.
 */
class GetConfigurationValidityUseCase @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
) : UseCase<Unit, Boolean> {

    override operator fun get(params: Unit): Single<Boolean> = Single.fromCallable {
        val configuration = runCatching { configurationRepository.getConfiguration() }.getOrNull()
            ?: return@fromCallable false
        val country = countryProvider.country.code
        configuration.locale.key.substringAfterLast('-').equals(country, ignoreCase = true) ||
            configuration.locale.key.equals(country, ignoreCase = true)
    }
}
