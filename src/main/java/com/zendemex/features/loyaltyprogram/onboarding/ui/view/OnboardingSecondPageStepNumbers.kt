/*
 * Provides a ready-made composable slot that draws the fixed step number "2" for the onboarding
 * second page.
 */
package com.zendemex.features.loyaltyprogram.onboarding.ui.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.design.foundation.ZestTextStyle

/**
 * The slot is a BoxScope extension, so it must be invoked inside a Box, where align places it at
 * the centre and the 2.dp offset nudges it slightly downward.
 */
object OnboardingSecondPageStepNumbers {

    // Step number shown centered inside the second step image
    internal val secondStepNumber: @Composable BoxScope.() -> Unit = {
        Text(
            text = "2",
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 2.dp),
            color = LoyaltyProgramColor.neutral400,
            style = ZestTextStyle.headlineMedium,
        )
    }
}
