/*
 * Shows the loyalty onboarding screen as a React view inside Compose, driven by the view model's
 * state. On first composition it loads the onboarding info and starts observing events. Once the
 * state has initial properties, it renders the React view with them. State flags then close the
 * screen or move to the hub.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.screen

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.features.loyaltyprogram.onboarding.ui.FactorOnboardingViewModel
import com.zendemex.react.api.ReactModules
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.react.compose.composable.ReactView

@Composable
fun FactorOnboardingScreen(
    finish: () -> Unit,
    navigateToHubScreen: () -> Unit,
    model: FactorOnboardingViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        model.getOnboardingInfo()
        model.observeOnboardingEvents()
    }

    val uiState = model.onboardingUiState.collectAsState().value

    uiState.initialProperties?.let { Content(initialProperties = it) }

    // finish() runs during composition, so it is called again on every recomposition while the
    // flag stays true.
    if (uiState.finishActivity) {
        finish()
    }

    if (uiState.navigateToHub) {
        // Keyed on Unit, this navigates once while the branch stays composed, not on each
        // recomposition.
        LaunchedEffect(Unit) { navigateToHubScreen.invoke() }
    }
}

@Composable
private fun Content(initialProperties: Bundle) {
    ReactComposition {
        ReactView(
            module = ReactModules.LOYALTY_PROGRAM,
            modifier = Modifier.fillMaxSize(),
            bundle = initialProperties
        )
    }
}
