/*
 * Acts on CountrySelected intents, which LoadOnboardingFlowMiddleware sends when the picker
 * reports a different country. It calls the update use case with that country's code and locale,
 * bridged from coroutines into Rx. Its first value becomes CountryUpdated, which the effect
 * handler turns into UpdateSelectedCountry.
 */
package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.onboarding.domain.UpdateCountryUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.asObservable

/**
 * Switches the app's configuration to the country picked on the onboarding screen; once the
 * switch succeeded, CountryUpdated restarts the app in that country.
 */
class UpdateCountryMiddleware(
    private val updateCountryUseCase: UpdateCountryUseCase,
) : BaseMviMiddleware<OnboardingFlowIntent.CountrySelected, OnboardingFlowIntent, OnboardingFlowState>() {

    override fun getFilterType(): Class<out OnboardingFlowIntent.CountrySelected> =
        OnboardingFlowIntent.CountrySelected::class.java

    /**
     * take(1) stops after the first value, so later emissions of the use case send no second
     * CountryUpdated; if it completes empty, nothing is sent.
     */
    override fun processIntent(
        intent: OnboardingFlowIntent.CountrySelected,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> =
        updateCountryUseCase(intent.country.countryCode, intent.country.locale)
            .asObservable()
            .take(1)
            .map { OnboardingFlowIntent.CountryUpdated }

    /**
     * A failed switch gives Error, which the effect handler maps to no effect, so no restart
     * follows.
     */
    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent = OnboardingFlowIntent.Error(throwable)
}
