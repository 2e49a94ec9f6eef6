package com.zendemex.features.onboarding.presentation.reactnative

import com.zendemex.country.api.CountryProvider
import com.zendemex.features.onboarding.presentation.reactnative.model.OnboardingReactNativeAppConfig
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ReactAppConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asFlow
import java.util.UUID

/**
 * Prepares React Native for the onboarding: waits for the React bridge, hands it the current
 * country and locale, and starts an analytics session whose id [appConfigEvent] reports.
 */
class OnboardingReactNativeAppConfigInitializer(
    private val isReactBridgeInitialized: IsReactBridgeInitialized,
    private val reactAppConfigRepository: ReactAppConfigRepository,
    private val countryProvider: CountryProvider,
) {
    /** Replays the last session id, so a late collector still gets it. */
    private val _appConfigEvent = MutableSharedFlow<Result<String>>(replay = 1)
    val appConfigEvent: SharedFlow<Result<String>> = _appConfigEvent.asSharedFlow()

    fun initialize(): Flow<OnboardingReactNativeAppConfig> = flow {
        isReactBridgeInitialized().asFlow().first { it }
        val result = runCatching {
            val country = countryProvider.country
            reactAppConfigRepository.updateCountry(country.code, country.locale)
            OnboardingReactNativeAppConfig(country = country.code, locale = country.locale)
        }
        _appConfigEvent.emit(result.map { UUID.randomUUID().toString() })
        emit(result.getOrThrow())
    }

    /** Forgets the session of the onboarding that just ended. */
    fun cleanUp() {
        _appConfigEvent.resetReplayCache()
    }
}
