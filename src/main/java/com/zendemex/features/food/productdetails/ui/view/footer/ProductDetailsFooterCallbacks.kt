/*
 * Carries the footer's callbacks from the fragment and exposes them under the names the footer's
 * controls read. The add, increase and decrease handlers each turn into a RecipeAction passed to
 * onPreviewFooterSelectionClick. The remaining names are getters that return the constructor
 * lambdas.
 */
package com.zendemex.features.food.productdetails.ui.view.footer

import com.zendemex.core.food.mealselectionfeature.api.RecipeAction

/**
 * What the sheet's footer hands on to its fragment; the footer reads its controls' callbacks under their own
 * names, which point at the fragment's.
 */
class ProductDetailsFooterCallbacks(
    val onTranslate: (String) -> Unit,
    val onAddonSubscriptionTooltipClick: () -> Unit,
    val onAddonCheckboxesTooltipClick: () -> Unit,
    val onAddonSubscriptionSwitchTooltipClick: () -> Unit,
    val onPreviewFooterSelectionClick: (RecipeAction) -> Unit,
    val onPreviewFooterAddonSubscriptionButtonClick: () -> Unit,
    val onSoldOutFooterNotifyCheckboxClick: (Boolean) -> Unit,
    val onTooltipDismiss: () -> Unit,
    val onSoldOutFooterButtonClick: () -> Unit,
    val onSelectionBarInfoTooltipClicked: (String) -> Unit,
    val onViewCartClick: () -> Unit,
    val onCookClicked: () -> Unit = {},
    val onNutritionClicked: () -> Unit = {},
    val onRatingStarsClicked: (Int) -> Unit = {},
    val onCommentClicked: () -> Unit = {}
) {
    val onAddMealClicked: () -> Unit = { onPreviewFooterSelectionClick(RecipeAction.Add) }
    // The flag decides whether anything happens. onIncreaseClicked(true) sends IncreaseQuantity,
    // while onIncreaseClicked(false) is dropped with no call; onDecreaseClicked works the same way
    // with DecreaseQuantity.
    val onIncreaseClicked: (Boolean) -> Unit = { canIncrease ->
        if (canIncrease) onPreviewFooterSelectionClick(RecipeAction.IncreaseQuantity)
    }
    val onDecreaseClicked: (Boolean) -> Unit = { canDecrease ->
        if (canDecrease) onPreviewFooterSelectionClick(RecipeAction.DecreaseQuantity)
    }
    val oHideSelectionTooltip: () -> Unit get() = onTooltipDismiss
    val onAddonSubscriptionClicked: () -> Unit get() = onPreviewFooterAddonSubscriptionButtonClick
    val onAddonSubscriptionInfoClicked: (String) -> Unit get() = onSelectionBarInfoTooltipClicked

    companion object {
        /**
         * Eleven no-op callbacks fill the required parameters; the four optional ones keep their
         * empty defaults.
         */
        val EMPTY = ProductDetailsFooterCallbacks({}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
    }
}
