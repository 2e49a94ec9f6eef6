/*
 * Stacks one delivery's sections in a column, aligned to the top and start: header, pill section,
 * recipes, then action buttons. Each section gets its own slice of the model and its own pair of
 * callbacks. The caller supplies the pill section as a composable slot, and every callback
 * defaults to a no-op.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

@Composable
fun HomeDeliveryComponent(
    homeDeliveryUiModel: HomeDeliveryWeekUiModel.HomeDeliveryUiModel,
    pillSectionComposable: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onHeaderClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
    onRecipeClick: (Int, String) -> Unit = { _, _ -> },
    onRecipeAction: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
    onActionButtonClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
    onActionButtonAction: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
    onHeaderAction: (HomeDeliveryActionsUiModel.Type) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This call order sets the on-screen order, so the pill section always appears between the
        // header and the recipes.
        HomeDeliveryHeaderComponent(homeDeliveryUiModel.homeDeliveryHeaderUiModel, onHeaderClick, onHeaderAction)
        pillSectionComposable()
        HomeDeliveryRecipesComponent(homeDeliveryUiModel.recipes, onRecipeClick, onRecipeAction)
        HomeDeliveryActionButtonsComponent(homeDeliveryUiModel.buttonUiModels, onActionButtonClick, onActionButtonAction)

    }
}
