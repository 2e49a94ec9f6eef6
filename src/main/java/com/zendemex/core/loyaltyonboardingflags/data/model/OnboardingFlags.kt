package com.zendemex.core.loyaltyonboardingflags.data.model

/**
 * The customer's loyalty onboarding flags as the backend holds them.
 */
data class OnboardingFlags(
    val items: List<OnboardingFlag>,
)
