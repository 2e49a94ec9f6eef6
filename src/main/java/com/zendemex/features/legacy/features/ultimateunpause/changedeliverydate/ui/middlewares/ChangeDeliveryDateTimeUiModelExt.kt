package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.middlewares

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel

// The selected time window's handle wins; otherwise the selected day's handle is used.
internal fun ChangeDeliveryDateTimeUiModel.getSelectedHandle(): String? {
    // Returns null when nothing is selected in either list. If several items are flagged, the
    // first one wins.
    return timeWindows.firstOrNull { it.isSelected }?.handle
        ?: daysOptions.firstOrNull { it.isSelected }?.handle
}
