/*
 * Renders the recipe pairing section in Compose as a column with a header, then a single-pairing
 * or carousel body chosen by the model's pairing type, then a hint line. Card and checkbox
 * callbacks go to whichever body is shown, while the swipe callback only reaches the carousel. A
 * separate helper builds tile test tags that encode index, alpha, state and a shadow derived from
 * that state.
 */
package com.zendemex.food.recipepairing.api.ui.view.pairing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipepairing.api.R
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingItemUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipepairing.api.ui.view.pairing.carousel.RecipeCarouselPairing
import com.zendemex.food.recipepairing.api.ui.view.pairing.single.RecipeSinglePairing

@Composable
fun RecipePairing(
    uiModel: RecipeParingUiModel,
    onCardClicked: (String, Int) -> Unit,
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    onSwiped: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A model equal to EMPTY draws nothing at all, not even the header or hint.
    if (uiModel == RecipeParingUiModel.EMPTY) {
        return
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.testTag("recipe_pairing_carousel")
    ) {
        Header(uiModel.headerTitle)
        // Binding the pairing type to a val lets each branch receive the smart-cast subtype its
        // body composable expects.
        when (val paringType = uiModel.paringType) {
            is RecipeParingUiModel.ParingType.Single -> {
                RecipeSinglePairing(paringType, onCardClicked, onCheckBoxClicked)
            }

            is RecipeParingUiModel.ParingType.Carousel -> {
                RecipeCarouselPairing(
                    paringType,
                    onCardClicked,
                    onCheckBoxClicked,
                    onSwiped
                )
            }
        }
        Hint(uiModel.hint)
    }
}

@Composable
private fun Header(headerTitle: String) {
    Text(
        text = headerTitle,
        modifier = Modifier.padding(
            start = ZestSpacing.small_2,
            end = ZestSpacing.small_2,
            bottom = ZestSpacing.small_2
        ),
        color = colorResource(R.color.neutral_foreground_default),
        style = ZestTextStyle.headlineMedium
    )
}

@Composable
private fun Hint(hint: String) {
    Text(
        text = hint,
        modifier = Modifier.padding(
            start = ZestSpacing.small_2,
            top = ZestSpacing.extraSmall,
            end = ZestSpacing.small_2
        ),
        color = colorResource(R.color.neutral_foreground_dark),
        style = ZestTextStyle.bodyExtraSmallRegular
    )
}

/**
 * The PairingState is appended through string concatenation, so the tag is the tile tag followed
 * by that state's string form. The tag changes whenever index, alpha, state or derived shadow
 * changes, which lets tests tell tile states apart.
 */
fun getTestTag(
    tileTag: String,
    index: Int,
    tileState: RecipeParingItemUiModel.TileState,
    tileAlpha: Float,
): String {
    return tileTag + PairingState(
        index = index,
        alpha = tileAlpha,
        state = tileState,
        shadow = getTagShadow(tileState)
    )
}

/**
 * Selected and selected-disabled tiles get no shadow, and every other state gets the small shadow,
 * so an unselected tile maps to SMALL.
 */
private fun getTagShadow(tileState: RecipeParingItemUiModel.TileState) = when (tileState) {
    RecipeParingItemUiModel.TileState.SELECTED,
    RecipeParingItemUiModel.TileState.SELECTED_DISABLED -> PairingState.Shadow.NONE
    else -> PairingState.Shadow.SMALL
}
