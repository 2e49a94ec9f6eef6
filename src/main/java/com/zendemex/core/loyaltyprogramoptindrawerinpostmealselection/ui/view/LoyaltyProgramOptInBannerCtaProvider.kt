package com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.food.menu.api.WeekId

/**
 * Draws the banner inviting the customer to join the loyalty program after a meal selection.
 */
interface LoyaltyProgramOptInBannerCtaProvider {
    @Composable
    fun ProvideLoyaltyOptInBannerCta(
        modifier: Modifier,
        currentWeekId: WeekId,
        onOptInButtonClicked: () -> Unit,
    )
}
