/*
 * Renders the checkbox on a recipe pairing tile and maps the tile's state to its checked flag,
 * click behaviour, alpha and test tag, and also to the tile's border and elevation. TileCheckBox
 * passes uiModel.tileState to the private helpers below. borderStyle and elevation are public, so
 * callers outside this composable can style the tile card from the same state. A click reports the
 * opposite selection for uiModel.index, while the test tag uses the separate index parameter.
 */
package com.zendemex.food.recipepairing.api.ui.view.pairing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.checkbox.ZestCheckbox
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.food.recipepairing.api.R
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingItemUiModel

@Composable
fun TileCheckBox(
    index: Int,
    uiModel: RecipeParingItemUiModel,
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer box has the clickable-area size, which gives a touch target larger than the drawn
    // checkbox.
    Box(
        modifier = modifier.size(dimensionResource(id = R.dimen.check_box_clickable_area)),
        contentAlignment = Alignment.TopStart,
    ) {
        // A neutral rounded square of checkbox size sits centred behind the checkbox as its
        // background.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(dimensionResource(id = R.dimen.check_box_size))
                .background(
                    color = ZestColor.Functional.neutral100,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_small)),
                ),
        )
        // The checkbox fills the whole outer box, so the full clickable area receives taps.
        ZestCheckbox(
            checked = isCheckBoxChecked(uiModel.tileState),
            onCheckedChange = setCheckBoxClickListener(uiModel.index, uiModel.tileState) { selectionState ->
                onCheckBoxClicked(selectionState)
            },
            modifier = Modifier
                .fillMaxSize()
                .alpha(checkBoxAlpha(uiModel.tileState))
                .testTag(getCheckBoxTag(index, uiModel.tileState)),
        )
    }
}

/**
 * The Boolean passed in by the checkbox is ignored, so the emitted state depends only on
 * tileState: SELECTED emits UnSelected and UN_SELECTED emits Selected, each carrying
 * modularAddonIndex.
 */
private fun setCheckBoxClickListener(
    modularAddonIndex: Int,
    tileState: RecipeParingItemUiModel.TileState,
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
): ((Boolean) -> Unit)? =
    when (tileState) {
        RecipeParingItemUiModel.TileState.SELECTED ->
            { _: Boolean ->
                onCheckBoxClicked(RecipePairingSelectionState.UnSelected(modularAddonIndex))
            }
        RecipeParingItemUiModel.TileState.UN_SELECTED -> { _: Boolean ->
            onCheckBoxClicked(RecipePairingSelectionState.Selected(modularAddonIndex))
        }
        // Disabled tiles get no click listener
        else -> null
    }

/**
 * SELECTED_DISABLED also counts as checked, so a locked selection still shows a tick.
 */
private fun isCheckBoxChecked(tileState: RecipeParingItemUiModel.TileState): Boolean =
    when (tileState) {
        RecipeParingItemUiModel.TileState.SELECTED -> true
        RecipeParingItemUiModel.TileState.SELECTED_DISABLED -> true
        else -> false
    }

/**
 * Both selected states get a small outline, which differs only in colour. Every other state gets a
 * zero-width transparent stroke.
 */
fun borderStyle(tileState: RecipeParingItemUiModel.TileState): StrokeConfiguration {
    return when (tileState) {
        RecipeParingItemUiModel.TileState.SELECTED -> StrokeConfiguration(
            width = ZestOutline.small,
            color = R.color.interactive_border_default,
        )

        RecipeParingItemUiModel.TileState.SELECTED_DISABLED -> StrokeConfiguration(
            width = ZestOutline.small,
            color = R.color.interactive_border_disabled,
        )

        else -> StrokeConfiguration(
            width = ZestOutline.none,
            color = R.color.neutral_border_transparent,
        )
    }
}

/**
 * Only the two interactive states are fully opaque. Any other state is drawn at 0.6 alpha.
 */
private fun checkBoxAlpha(tileState: RecipeParingItemUiModel.TileState): Float =
    when (tileState) {
        RecipeParingItemUiModel.TileState.SELECTED -> 1.0F
        RecipeParingItemUiModel.TileState.UN_SELECTED -> 1.0F
        else -> 0.6F
    }

/**
 * Selected tiles lie flat, and all other states are raised by a small elevation.
 */
fun elevation(tileState: RecipeParingItemUiModel.TileState): Dp =
    when (tileState) {
        RecipeParingItemUiModel.TileState.SELECTED -> ZestElevation.none
        RecipeParingItemUiModel.TileState.SELECTED_DISABLED -> ZestElevation.none
        else -> ZestElevation.small
    }

/**
 * Concatenation puts the index and then the state's string form after the prefix. For index 2, the
 * tag is the prefix followed by 2 and then the state text.
 */
private fun getCheckBoxTag(index: Int, tileState: RecipeParingItemUiModel.TileState): String =
    "recipe_pairing_checkbox" + index + tileState
