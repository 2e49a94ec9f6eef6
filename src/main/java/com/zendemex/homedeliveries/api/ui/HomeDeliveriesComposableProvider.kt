package com.zendemex.homedeliveries.api.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

/**
 * Supplies the composable for one delivery week. Every user interaction is passed back through a
 * callback, and onRetry and onExpandedChange carry the week id they apply to.
 */
interface HomeDeliveriesComposableProvider {
    @Composable
    fun Provide(
        weekUiModel: HomeDeliveryWeekUiModel,
        modifier: Modifier,
        onWeekIdAction: (String) -> Unit,
        onExpandedChange: (Expanded: Boolean, WeekId: String) -> Unit,
        onActionSelected: (HomeDeliveryActionsUiModel.Type) -> Unit,
        onItemClick: (WeekIndex: Int, WeekId: String, DeliveryId: String) -> Unit,
        onStatusAction: (weekId: String, deliveryStatus: DeliveryStatus, isMealPlanSkipped: Boolean) -> Unit,
        onRetry: (weekId: String) -> Unit
    )
}
