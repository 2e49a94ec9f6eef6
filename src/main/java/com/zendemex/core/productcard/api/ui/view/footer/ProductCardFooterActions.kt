/*
 * Defines the callback sets a product card footer can receive: each variant bundles the handlers
 * for one footer mode, and NoActions carries none.
 */
package com.zendemex.core.productcard.api.ui.view.footer

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ProductCardFooterActions {
    data object NoActions : ProductCardFooterActions

    /**
     * Every handler defaults to a no-op, so callers pass only the ones they need.
     */
    @Immutable
    data class Editable(
        val onAddClicked: () -> Unit = {},
        val onIncreaseClicked: () -> Unit = {},
        val onDecreaseClicked: () -> Unit = {},
        val onHideTooltip: () -> Unit = {},
    ) : ProductCardFooterActions

    @Immutable
    data class RateIt(
        val onRatingStarsClicked: (Int) -> Unit = {},
        val onCommentClicked: () -> Unit = {},
    ) : ProductCardFooterActions

    data class CookIt(
        val onCookClicked: () -> Unit = {},
        val onNutritionClicked: () -> Unit = {},
    ) : ProductCardFooterActions
}
