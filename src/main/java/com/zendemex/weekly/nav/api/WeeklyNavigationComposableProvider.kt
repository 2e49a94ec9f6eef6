package com.zendemex.weekly.nav.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws the weekly navigation bar (one tab per week) and reports the week chosen.
 */
interface WeeklyNavigationComposableProvider {
    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        weeklyNavUiModel: WeeklyNavUiModel,
        onWeekSelected: (weekId: String) -> Unit,
        onWeekAnimationStateChanged: (weekId: String) -> Unit,
    )
}
