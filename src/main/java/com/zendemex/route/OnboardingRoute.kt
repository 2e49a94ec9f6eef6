package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the onboarding flow of a new (signed-out) user; it carries nothing.
 */
data object OnboardingRoute : Route
