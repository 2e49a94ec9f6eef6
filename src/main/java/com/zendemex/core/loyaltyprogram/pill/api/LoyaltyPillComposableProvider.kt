/*
 * Declares a composable that takes a Shape, a Modifier and LoyaltyPillParams; implementations
 * render the loyalty pill.
 */
package com.zendemex.core.loyaltyprogram.pill.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

interface LoyaltyPillComposableProvider {

    @Composable
    fun ProvideLoyaltyPill(
        shape: Shape,
        modifier: Modifier,
        params: LoyaltyPillParams
    )
}
