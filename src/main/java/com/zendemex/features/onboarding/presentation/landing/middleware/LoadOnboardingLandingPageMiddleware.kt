/*
 * Answers each Load intent with one UiModelsReloaded intent, built from two Rx sources that run
 * together: the plans page URL and the supported countries. Single.zip waits for both sources,
 * then maps each country to a picker row with a localized name and selects the row of the app's
 * current country. It also adds the plans title and the picker prompt from the string provider.
 * getErrorHandler turns a failure of either source into an Error intent.
 */
package com.zendemex.features.onboarding.presentation.landing.middleware

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.url.GetPlansUrlUseCase
import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageIntents
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageState
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import javax.inject.Inject

/**
 * Loads the landing page: the country's web plans page and the supported countries, the current
 * one selected.
 */
class LoadOnboardingLandingPageMiddleware @Inject constructor(
    private val countryProvider: CountryProvider,
    private val stringProvider: StringProvider,
    private val getPlansUrlUseCase: GetPlansUrlUseCase,
) : BaseMviMiddleware<OnboardingLandingPageIntents.Load, OnboardingLandingPageIntents, OnboardingLandingPageState>() {

    /**
     * Restricts this middleware to Load intents, so processIntent only ever receives one.
     */
    override fun getFilterType(): Class<out OnboardingLandingPageIntents.Load> = OnboardingLandingPageIntents.Load::class.java

    /**
     * The current country code is read inside the zip function, i.e. when both sources have
     * emitted, not when Load was sent.
     */
    override fun processIntent(
        intent: OnboardingLandingPageIntents.Load,
        state: OnboardingLandingPageState,
    ): Observable<OnboardingLandingPageIntents> =
        Single.zip(
            getPlansUrlUseCase.get(GetPlansUrlUseCase.Params()),
            countryProvider.supportedCountries,
        ) { plansUrl, countries ->
            val current = countryProvider.country.code
            // The name key uses the locale lowercased under Locale.ROOT, e.g. locale "de_DE" gives
            // "country_de_de". Locale.ROOT prevents language-specific case rules from changing the
            // key.
            val models = countries.map {
                CountryAdapterUiModel(
                    countryCode = it.code,
                    countryCodeByLocale = it.codeFromLocale,
                    name = stringProvider.getString("country_${it.locale.lowercase(Locale.ROOT)}"),
                    language = it.language,
                    locale = it.locale,
                )
            }
            // indexOfFirst gives -1 when no row has the current code, and coerceAtLeast(0) turns
            // that into the first row. An empty list also yields 0, like
            // CountrySelectionInfo.EMPTY. The cast widens the result to the intent supertype that
            // the Observable must carry.
            OnboardingLandingPageIntents.UiModelsReloaded(
                webPlansPageUiModel = WebPlansPageUiModel(plansUrl, stringProvider.getString("plansRevamp.navigation.title")),
                countrySelectionInfo = CountrySelectionInfo(
                    countryAdapterUiModels = models,
                    selectedCountryIndex = models.indexOfFirst { it.countryCode == current }.coerceAtLeast(0),
                    prompt = stringProvider.getString("select_country"),
                ),
            ) as OnboardingLandingPageIntents
        }.toObservable()

    /**
     * A failure emits this one Error intent instead of UiModelsReloaded.
     */
    override fun getErrorHandler(throwable: Throwable): OnboardingLandingPageIntents = OnboardingLandingPageIntents.Error(throwable)
}
