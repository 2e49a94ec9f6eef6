package com.zendemex.features.onboarding.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.features.onboarding.presentation.reactnative.OnboardingReactNativeAppConfigInitializer
import com.zendemex.features.onboarding.presentation.reactnative.model.OnboardingReactNativePropertyBuilder
import com.zendemex.react.api.IsReactBridgeInitialized
import com.zendemex.react.api.ReactAppConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * What OnboardingReactNativeViewModel needs besides app-wide bindings: the dispatcher its work
 * runs on, the React app-config initializer of the onboarding and the builder of the
 * OnboardingStack start properties.
 */
@InstallIn(ViewModelComponent::class)
@Module
object OnboardingReactNativeModule {

    /**
     * The view models of this component collect React events and read repositories, so their
     * work runs on the IO dispatcher. (Drop this if an app-wide unqualified dispatcher is added.)
     */
    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideOnboardingReactNativeAppConfigInitializer(
        isReactBridgeInitialized: IsReactBridgeInitialized,
        reactAppConfigRepository: ReactAppConfigRepository,
        countryProvider: CountryProvider,
    ) = OnboardingReactNativeAppConfigInitializer(isReactBridgeInitialized, reactAppConfigRepository, countryProvider)

    @Provides
    fun provideOnboardingReactNativePropertyBuilder() = OnboardingReactNativePropertyBuilder()
}
