/*
 * Carries the three values the launch presenter needs from setup to route.
 */
package com.zendemex.features.legacy.ui.flows.launch

data class LaunchSetupResult(
    val wasOnBoardingSkipped: Boolean,
    val forceUpdate: Boolean,
    val isAuthenticated: Boolean,
)
