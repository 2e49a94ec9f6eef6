package com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit

/**
 * The main button of a week's header: edit the delivery (with a "new" badge until seen), unskip,
 * ask for delivery support, or none.
 */
sealed class EditDeliveryButtonUiModel {

    sealed class EditDelivery : EditDeliveryButtonUiModel() {
        abstract val title: String
        abstract val accessibility: String

        data class Normal(override val title: String, override val accessibility: String) : EditDelivery()

        data class WithBadge(
            override val title: String,
            override val accessibility: String,
            val badgeText: String,
        ) : EditDelivery()
    }

    data class Unskip(val title: String, val accessibility: String) : EditDeliveryButtonUiModel()

    data class DeliveryCheckIn(val title: String, val accessibility: String) : EditDeliveryButtonUiModel()

    object NoButton : EditDeliveryButtonUiModel()
}
