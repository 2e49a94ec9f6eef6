/*
 * Renders a product card's footer by choosing a footer composable from the runtime type of the
 * footer model and wiring that footer's callbacks to the matching ProductCardFooterActions
 * variant. When the actions passed in are a different variant, a default-constructed variant of
 * the right kind is used instead, so the footer still renders. Box details footers take no
 * actions, and any other model yields only a small spacer.
 */
package com.zendemex.core.productcard.api.ui.view.footer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.core.productfooter.api.boxdetails.ui.view.BoxDetailsFooter
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.core.productfooter.api.cooking.ui.view.CookingFooter
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.view.selectionfooter.SelectionFooter
import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.core.productfooter.api.rating.ui.view.ProductRating
import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing

/**
 * Each footer receives the same testTag, except that ProductRating takes it as a suffix rather
 * than a full tag.
 */
@Composable
fun ProductCardFooter(
    footer: ProductFooterUiModel,
    footerActions: ProductCardFooterActions,
    testTag: String
) {
    // Kotlin picks the first matching branch, so a model that implements several of these types
    // gets the footer of the earliest branch.
    when (footer) {
        is EditableRecipeFooterUiModel -> {
            // For example, passing CookIt actions with an editable model fails the safe cast, so
            // clicks go to a fresh Editable() rather than to the caller.
            val editableActions =
                footerActions as? ProductCardFooterActions.Editable ?: ProductCardFooterActions.Editable()
            // The tooltip model is fixed to EMPTY here, yet hiding it is still forwarded to the
            // actions.
            SelectionFooter(
                uiModel = footer,
                modifier = Modifier,
                testTag = testTag,
                onAddClicked = { editableActions.onAddClicked() },
                onIncreaseClicked = { editableActions.onIncreaseClicked() },
                onDecreaseClicked = { editableActions.onDecreaseClicked() },
                tooltipUiModel = SelectionTooltipUiModel.EMPTY,
                onHideTooltip = { editableActions.onHideTooltip() }
            )
        }

        is CookingFooterUiModel -> {
            val cookItActions =
                footerActions as? ProductCardFooterActions.CookIt ?: ProductCardFooterActions.CookIt()
            // The footer's allergen click is forwarded to onNutritionClicked.
            CookingFooter(
                testTag = testTag,
                cookingFooterUiModel = footer,
                onCookIt = { cookItActions.onCookClicked() },
                onAllergenClicked = { cookItActions.onNutritionClicked() },
                modifier = Modifier.padding(
                    horizontal = ZestSpacing.extraSmall,
                    vertical = ZestSpacing.small_2
                )
            )
        }

        is ProductRatingUiModel -> {
            val rateItActions =
                footerActions as? ProductCardFooterActions.RateIt ?: ProductCardFooterActions.RateIt()
            // The star value chosen in the rating widget is passed unchanged to
            // onRatingStarsClicked.
            ProductRating(
                model = footer,
                modifier = Modifier,
                onRatingChange = { rateItActions.onRatingStarsClicked(it) },
                onCommentClick = { rateItActions.onCommentClicked() },
                tagSuffix = testTag
            )
        }

        is BoxDetailsFooterUiModel ->
            BoxDetailsFooter(
                uiModel = footer,
                modifier = Modifier.padding(top = ZestSpacing.small_2)
            )

        else ->
            Spacer(modifier = Modifier.size(ZestSpacing.small_2))
    }
}
