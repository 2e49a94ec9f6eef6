package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models

/**
 * A page of the deliveries pager: a week, or the entry to past deliveries.
 */
sealed class DeliveryTabContentUiModel {

    data class Week(val delivery: Delivery) : DeliveryTabContentUiModel() {
        val pageType: DeliveryPageType get() = delivery.pageType
    }

    object PastDeliveries : DeliveryTabContentUiModel()
}
