package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The toolbar of a week skipped past its cut-off that can still be unpaused: its date, until when
 * it can be unpaused, and the unpause button.
 */
class DeliveryToolbarUltimateUnpauseModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {

    fun apply(isVisible: Boolean, status: DeliveryStatus.UltimateUnpause): DeliveryToolbarUiModel =
        DeliveryToolbarUiModel.UltimateUnpause(
            isVisible = isVisible,
            title = deliveryFormatter.formatDateShort(status.deliveryDate),
            subtitle = stringProvider.getString("deliveryStatus.ultimateUnpause.subtitle", deliveryFormatter.formatDateShort(status.ultimateCutOffDate)),
            buttonTitle = stringProvider.getString("mydeliveries.uabf.toolbar.unskip"),
        )
}
