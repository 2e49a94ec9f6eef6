/*
 * Handles a country-selected intent on the onboarding landing page. A selection at the index
 * already chosen yields only an Ignored intent. Any other selection switches the stored
 * configuration, notifies the listener and sets the UI language, then rebuilds the plans page
 * model and the country list in parallel. The combined reload intent is emitted first, followed by
 * CountrySelectionWithGuestHome or OnboardingLandingPageVisible, depending on the guest home
 * revamp flag. Failures are turned into Error intents by the error handler.
 */
package com.zendemex.features.onboarding.presentation.landing.middleware

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.domain.url.GetPlansUrlUseCase
import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.landing.OnConfigurationChangedListener
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageIntents
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageState
import com.zendemex.localisation.api.extensions.LanguageHelper
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject

class SwitchCountrySelectedMiddleware @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val languageHelper: LanguageHelper,
    private val stringProvider: StringProvider,
    private val getPlansUrlUseCase: GetPlansUrlUseCase,
    private val listener: OnConfigurationChangedListener,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase
) :
    BaseMviMiddleware<OnboardingLandingPageIntents.OnCountrySelected, OnboardingLandingPageIntents, OnboardingLandingPageState>() {

    override fun getFilterType(): Class<out OnboardingLandingPageIntents.OnCountrySelected> {
        return OnboardingLandingPageIntents.OnCountrySelected::class.java
    }

    override fun processIntent(
        intent: OnboardingLandingPageIntents.OnCountrySelected,
        state: OnboardingLandingPageState
    ): Observable<OnboardingLandingPageIntents> {
        // Positions are compared, not country codes: with selectedCountryIndex 2 and
        // intent.position 2 the configuration is left untouched.
        val isCountrySelectedTheSame = state.countrySelectionInfo.selectedCountryIndex == intent.position
        return if (isCountrySelectedTheSame) {
            Observable.just(OnboardingLandingPageIntents.Ignored)
        } else {
            // The country is built only from the intent's code, language and locale.
            val country = Country(intent.code, intent.language, intent.locale)
            // The listener and UI language calls run only after the switch succeeds, and before
            // the reload starts, because doOnSuccess sits ahead of flatMap.
            configurationRepository.switchConfiguration(country)
                .doOnSuccess {
                    listener.onConfigurationChanged(country.code, country.language)
                    languageHelper.setUiLanguage(country.code, country.language, null)
                }
                .flatMap { reloadUiModels(intent) }
                .flatMapObservable { intents ->
                    isGuestHomeRevampEnabledUseCase.get(Unit)
                        .flatMapObservable { isGuestHomeRevampEnabled ->
                            if (isGuestHomeRevampEnabled) {
                                // Both intents are emitted in order, so the reloaded UI models
                                // reach the state before the follow-up intent.
                                Observable.just(intents, OnboardingLandingPageIntents.CountrySelectionWithGuestHome)
                            } else {
                                Observable.just(intents, OnboardingLandingPageIntents.OnboardingLandingPageVisible)
                            }
                        }
                }
        }
    }

    /**
     * Zip subscribes to the plans URL and the country list and fires only when both succeed; if
     * either fails, the whole Single fails and nothing is combined.
     */
    private fun reloadUiModels(intent: OnboardingLandingPageIntents.OnCountrySelected): Single<OnboardingLandingPageIntents> {
        return Single.zip(
            getPlansUrlUseCase.get(GetPlansUrlUseCase.Params())
                .map { webPlansUrl ->
                    WebPlansPageUiModel(
                        plansPageUrl = webPlansUrl,
                        title = stringProvider.getString("plansRevamp.navigation.title")
                    )
                },
            getCountries(),
            ReloadUiModelsFunction(intent, this)
        ).cast(OnboardingLandingPageIntents::class.java)
    }

    /**
     * Each supported country becomes one adapter model, in the provider's order, with its display
     * name looked up by locale.
     */
    private fun getCountries(): Single<List<CountryAdapterUiModel>> {
        return countryProvider.supportedCountries
            .map { countries ->
                countries
                    .map { country ->
                        CountryAdapterUiModel(
                            countryCode = country.code,
                            countryCodeByLocale = country.codeFromLocale,
                            name = getName(country),
                            language = country.language,
                            locale = country.locale
                        )
                    }
            }
    }

    private fun getName(country: Country): String {
        // Lowercasing with Locale.ROOT keeps the key independent of the device locale, so a locale
        // of "en_GB" always gives the key "country_en_gb".
        return stringProvider.getString("country_${country.locale.lowercase(Locale.ROOT)}")
    }

    /**
     * Any throwable from the chain is wrapped unchanged in an Error intent.
     */
    override fun getErrorHandler(throwable: Throwable): OnboardingLandingPageIntents.Error {
        return OnboardingLandingPageIntents.Error(throwable)
    }
}
