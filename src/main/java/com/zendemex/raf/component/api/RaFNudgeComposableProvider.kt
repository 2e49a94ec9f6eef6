package com.zendemex.raf.component.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws the referral nudge, a message inviting the customer to refer friends that hides while the
 * screen under it scrolls down.
 */
interface RaFNudgeComposableProvider {
    @Composable
    fun Provide(modifier: Modifier)
}
