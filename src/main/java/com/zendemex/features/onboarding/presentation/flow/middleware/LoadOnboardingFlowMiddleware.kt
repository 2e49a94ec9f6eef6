package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.country.api.CountryProvider
import com.zendemex.country.api.model.Country
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.onboarding.domain.IsSprigFirstAppOpenEventSentFlag
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowItemsProvider
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowRootUiModel
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the pages, the buttons and the country picker, then, on the first open of this install,
 * asks for the Sprig first-open event. Countries the user later picks in the picker come back
 * through this same stream as CountrySelected.
 */
class LoadOnboardingFlowMiddleware(
    private val itemsProvider: OnboardingFlowItemsProvider,
    private val countryProvider: CountryProvider,
    private val stringProvider: StringProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val isSprigFirstAppOpenEventSentFlag: IsSprigFirstAppOpenEventSentFlag,
) : BaseMviMiddleware<OnboardingFlowIntent.LoadInitialData, OnboardingFlowIntent, OnboardingFlowState>() {

    private val countrySelections = PublishSubject.create<CountryAdapterUiModel>()
    private val countrySelectionsBound = AtomicBoolean(false)

    override fun getFilterType(): Class<out OnboardingFlowIntent.LoadInitialData> =
        OnboardingFlowIntent.LoadInitialData::class.java

    override fun processIntent(
        intent: OnboardingFlowIntent.LoadInitialData,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> {
        val loaded = countryProvider.supportedCountries
            .map { countries -> createInitialData(countries, countryProvider.country) }
            .toObservable()
        // The picker's selections join the stream of the first load only (or of the next load, if
        // that one fails), so a reload (a new view) does not report each pick twice.
        val bound = countrySelectionsBound.compareAndSet(false, true)
        val selections: Observable<OnboardingFlowIntent> =
            if (bound) {
                countrySelections.map { OnboardingFlowIntent.CountrySelected(it) }
            } else {
                Observable.empty()
            }
        return Observable.merge(loaded.concatWith(sprigFirstAppOpen()), selections)
            .doOnError { if (bound) countrySelectionsBound.set(false) }
    }

    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent = OnboardingFlowIntent.Error(throwable)

    private fun createInitialData(countries: List<Country>, current: Country): OnboardingFlowIntent {
        // The flag moves the CTA onto each page; by default the screen shows shared buttons.
        val showActionButtonsInRoot = !featureFlagProvider.isEnabled(FLAG_CTA_IN_PAGES)
        val countryUiModels = countries.map { country ->
            CountryAdapterUiModel(
                countryCode = country.code,
                countryCodeByLocale = country.codeFromLocale,
                name = stringProvider.getString("country_${country.locale.lowercase(Locale.ROOT)}"),
                language = country.language,
                locale = country.locale
            )
        }
        val selectedIndex = countries.indexOfFirst { it.locale == current.locale }.coerceAtLeast(0)
        return OnboardingFlowIntent.InitialDataLoaded(
            itemUiModels = itemsProvider.provide(showActionButtonsInRoot),
            rootUiModel = OnboardingFlowRootUiModel(
                showActionButtonsInRoot = showActionButtonsInRoot,
                primaryButtonText = stringProvider.getString("onboarding.flow.selectPlan"),
                secondaryButtonText = stringProvider.getString("onboarding.flow.logIn"),
                countrySelectionInfo = CountrySelectionInfo(
                    countryAdapterUiModels = countryUiModels,
                    selectedCountryIndex = selectedIndex,
                    prompt = stringProvider.getString("onboarding.flow.countryPrompt"),
                    onCountrySelected = countrySelections::onNext,
                ),
            ),
        )
    }

    /**
     * Emits the Sprig intent once per install: the flag is set as the intent goes out.
     */
    private fun sprigFirstAppOpen(): Observable<OnboardingFlowIntent> =
        isSprigFirstAppOpenEventSentFlag.observe()
            .firstElement()
            .filter { wasSent -> !wasSent }
            .doOnSuccess { isSprigFirstAppOpenEventSentFlag.update(true) }
            .map<OnboardingFlowIntent> { OnboardingFlowIntent.TrackSprigFirstAppOpen }
            .toObservable()

    private companion object {
        const val FLAG_CTA_IN_PAGES = "onboarding_cta_in_pages"
    }
}
