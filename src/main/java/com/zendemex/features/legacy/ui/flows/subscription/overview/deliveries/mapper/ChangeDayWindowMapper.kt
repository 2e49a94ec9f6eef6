package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel
import javax.inject.Inject

/**
 * The slots of one day a delivery can move to, the one with [selectedHandle] marked. A slot that
 * costs extra shows its price; a free one shows none.
 */
class ChangeDayWindowMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
) {
    fun toChangeDayWindowUiModel(day: DeliveryOneOffChangeDayOption, selectedHandle: String): List<ChangeDayWindowModel> =
        day.windows.map { window ->
            ChangeDayWindowModel(
                handle = window.handle,
                timeWindow = deliveryFormatter.formatTimeSlot(window.deliveryFrom, window.deliveryTo),
                price = window.price?.takeIf { it > 0 }?.let { day.country.formatMoney(it / 100F, showDecimals = false) },
                isSelected = window.handle == selectedHandle,
            )
        }
}
