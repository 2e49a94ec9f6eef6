/*
 * Turns a highlight early check-in status into a UI model: an edit-delivery highlight becomes a
 * tooltip carrying a localised message and its delivery date id, and no highlight becomes the
 * empty UI model.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.mapper

import com.zendemex.domain.earlycheckin.model.MyDeliveriesEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.ui.mydeliveries.model.MyDeliveriesEarlyCheckInUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class MyDeliveriesEarlyCheckInHighlightStatusMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * Used as an expression, this when must cover every highlight case, so any added case needs
     * its own branch here.
     */
    fun apply(item: MyDeliveriesEarlyCheckInStatus.Highlight): MyDeliveriesEarlyCheckInUiModel =
        when (item) {
            is MyDeliveriesEarlyCheckInStatus.Highlight.EditDelivery -> getTooltipModel(item.deliveryDateId)
            is MyDeliveriesEarlyCheckInStatus.Highlight.None -> MyDeliveriesEarlyCheckInUiModel.None
        }

    private fun getTooltipModel(deliveryDateId: String) =
        MyDeliveriesEarlyCheckInUiModel.Tooltip(
            message = stringProvider.getString("earlyCheckIn.tooltip.message"),
            deliveryDateId = deliveryDateId
        )

    companion object
}
