package com.zendemex.single.week.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction

/**
 * Draws the composable for a single-delivery action, wiring in the caller's tag, enabled state and
 * click handler.
 */
interface SingleWeekComposableProvider {
    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        tag: String,
        isEnabled: Boolean,
        onClick: () -> Unit,
        action: SingleDeliveryAction,
    )
}
