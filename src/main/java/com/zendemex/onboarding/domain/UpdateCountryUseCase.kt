/*
 * Switches the configuration to a country built from a country code and a locale, and exposes the
 * result as a coroutine Flow. Third-party SDKs are notified and the UI language is set only after
 * the switch succeeds. A failed switch skips both.
 */
package com.zendemex.onboarding.domain

import com.zendemex.country.api.model.Country
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.data.configuration.model.Configurations
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.onboarding.ThirdPartySdkConfigUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow

class UpdateCountryUseCase(
    private val configurationRepository: ConfigurationRepository,
    private val languageHelper: LanguageHelper,
    private val thirdPartySdkConfigUpdater: ThirdPartySdkConfigUpdater,
) {
    operator fun invoke(country: String, locale: String): Flow<Configurations> {
        val newCountry =
            Country(
                country,
                locale.take(2),
                locale,
            )

        // The flow emits at most one Configurations value and then completes.
        return configurationRepository.switchConfiguration(newCountry)
            .doOnSuccess {
                thirdPartySdkConfigUpdater.onConfigurationChanged()
                languageHelper.setUiLanguage(
                    newCountry.code,
                    newCountry.language,
                    null,
                )
            }
            .toObservable()
            .asFlow()
    }
}
