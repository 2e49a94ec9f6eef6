/*
 * Shows the loyalty program's loading placeholder in purple800 on a purple100 background box.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.features.loyaltyprogram.hub.ui.view.component.LoyaltyLoadingPlaceholder

/**
 * The onboarding's spinner while the program loads, on the pages' purple.
 */
@Composable
fun OnboardingLoader() {
    // The function accepts no Modifier, so callers cannot size or place this box; its bounds come
    // from the placeholder and the parent's constraints.
    Box(modifier = Modifier.background(LoyaltyProgramColor.purple100)) {
        LoyaltyLoadingPlaceholder(color = LoyaltyProgramColor.purple800)
    }
}
