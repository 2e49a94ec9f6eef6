package com.zendemex.route.screen

import com.zendemex.navigation.Screen

/**
 * The onboarding flow.
 */
data object OnboardingFlowScreen : Screen
