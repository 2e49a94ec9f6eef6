package com.zendemex.features.onboarding.presentation.reactnative.model

/**
 * The app configuration the React Native onboarding starts with: the country and locale the app
 * runs for once the React bridge is up.
 */
data class OnboardingReactNativeAppConfig(
    val country: String,
    val locale: String,
)
