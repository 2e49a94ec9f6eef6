package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar

import com.zendemex.country.api.model.Country
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.domain.menu.model.SummaryInfo

/**
 * What the deliveries toolbar is built from: the week's status, with its order summary when it
 * is upcoming, whether its recipes are all rated once delivered, or its skipped-week store.
 */
sealed class DeliveryToolbarInfo {

    abstract val deliveryStatus: DeliveryStatus

    data class Default(override val deliveryStatus: DeliveryStatus) : DeliveryToolbarInfo()

    data class Upcoming(
        override val deliveryStatus: DeliveryStatus,
        val country: Country,
        private val summaryInfo: SummaryInfo,
    ) : DeliveryToolbarInfo() {
        val editableOrderSummaryInfo: SummaryInfo.EditableOrderSummaryInfo
            get() = summaryInfo as? SummaryInfo.EditableOrderSummaryInfo ?: SummaryInfo.EditableOrderSummaryInfo.EMPTY
    }

    data class ReadyForFeedback(
        override val deliveryStatus: DeliveryStatus,
        val areAllRecipesRated: Boolean,
    ) : DeliveryToolbarInfo()

    data class SkippedStore(
        override val deliveryStatus: DeliveryStatus,
        val cutoffDate: String,
    ) : DeliveryToolbarInfo()
}
