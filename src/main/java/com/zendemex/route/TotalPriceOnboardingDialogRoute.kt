package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Shows the total-price onboarding dialog.
 */
data object TotalPriceOnboardingDialogRoute : Route
