package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Created once and shared, so every use gets the same lambda instance.
 */
internal object ComposableSingletonsHomeDeliveryRecipeComponent {
    // Placeholder shown while the recipe image is loading
    val lambda1: @Composable BoxScope.() -> Unit = {
        ShimmeringContent()
    }
}
