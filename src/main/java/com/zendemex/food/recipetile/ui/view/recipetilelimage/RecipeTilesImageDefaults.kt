/*
 * Holds default composable slots for the recipe tile image: an empty overlay, a progress indicator
 * shown while loading, and a fixed product label.
 */
package com.zendemex.food.recipetile.ui.view.recipetilelimage

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.component.progress.ZestProgressIndicator

internal object RecipeTilesImageDefaults {
    val emptyImageBottomLeftContent: @Composable () -> Unit = { }

    /**
     * The BoxScope receiver matches the type the image's loadingContent parameter takes.
     */
    val loadingIndicator: @Composable BoxScope.() -> Unit = { ZestProgressIndicator() }

    val tasteSummerLabel: @Composable () -> Unit = {
        ProductLabel(
            ProductLabelUiModel("", "#FFFFFF", "#1464FF", "TASTE SUMMER")
        )
    }
}
