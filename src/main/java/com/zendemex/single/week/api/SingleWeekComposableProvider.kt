package com.zendemex.single.week.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

/**
 * Draws the single-week screen of a week, with the caller's cart click flag (reset through
 * onCartNavigationCompleted) and the deep-link action it was opened with.
 */
interface SingleWeekComposableProvider {
    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        weekId: String,
        cartClicked: Boolean,
        onCartNavigationCompleted: () -> Unit,
        action: SingleDeliveryAction?,
    )
}
