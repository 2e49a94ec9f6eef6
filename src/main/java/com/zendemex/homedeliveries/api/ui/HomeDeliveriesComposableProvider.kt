package com.zendemex.homedeliveries.api.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

/**
 * Supplies the composable for one delivery week. Every user interaction is passed back through a
 * callback, and the wallet-pill and collapse callbacks carry the week id they apply to.
 */
interface HomeDeliveriesComposableProvider {
    @Composable
    fun Provide(
        uiModel: HomeDeliveryWeekUiModel,
        modifier: Modifier,
        onWalletPillDisplayedForWeek: (weekId: String) -> Unit,
        onCollapsedStateChanged: (isExpanded: Boolean, weekId: String) -> Unit,
        onButtonClicked: (type: HomeDeliveryActionsUiModel.Type) -> Unit,
        onRecipeClicked: (index: Int, recipeId: String, weekId: String) -> Unit,
        onAddRecipeClicked: (weekId: String, deliveryStatus: DeliveryStatus, isMealsPreselected: Boolean) -> Unit,
        onCrossSellingClicked: (url: String) -> Unit
    )
}
