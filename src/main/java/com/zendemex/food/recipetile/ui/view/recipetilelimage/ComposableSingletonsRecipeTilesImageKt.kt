package com.zendemex.food.recipetile.ui.view.recipetilelimage

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.component.progress.ZestProgressIndicator

/**
 * Shared instances reused on every call.
 */
internal object ComposableSingletonsRecipeTilesImageKt {
    /**
     * Empty default, so the image corner stays bare.
     */
    val lambda1: @Composable () -> Unit = { }

    /**
     * Shown while the image is loading.
     */
    val lambda2: @Composable BoxScope.() -> Unit = { ZestProgressIndicator() }

    val lambda3: @Composable () -> Unit = {
        ProductLabel(
            ProductLabelUiModel("", "#FFFFFF", "#1464FF", "TASTE SUMMER")
        )
    }
}
