package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models

import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption

/** What happens while choosing another day and slot for a delivery on a busy day. */
sealed class DemandSteeringChangeDeliveryDateIntents {

    data class LoadInitialData(
        val subscriptionId: String,
        val deliveryDateId: String,
        val deliveryOptionHandle: String,
    ) : DemandSteeringChangeDeliveryDateIntents()

    data class SetTexts(
        val title: String,
        val daysTitle: String,
        val dateSubTitle: String,
        val windowsTitle: String,
        val backButtonText: String,
        val orderButtonText: String,
    ) : DemandSteeringChangeDeliveryDateIntents()

    data class SetDateOptions(val oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>) :
        DemandSteeringChangeDeliveryDateIntents()

    data class SelectDate(val optionHandle: String) : DemandSteeringChangeDeliveryDateIntents()

    data class SetLoading(val visible: Boolean) : DemandSteeringChangeDeliveryDateIntents()

    /** The day the delivery came on before the change. */
    data class SetDefaultDeliveryDate(val oldDeliveryDate: String) : DemandSteeringChangeDeliveryDateIntents()

    /** The customer confirmed the chosen day and slot. */
    data class OnCtaClicked(val subscriptionId: String, val deliveryDateId: String) :
        DemandSteeringChangeDeliveryDateIntents()

    /** Unskip the week and move it to the chosen slot. */
    data class ChangeDeliveryDate(val subscriptionId: String, val deliveryDateId: String) :
        DemandSteeringChangeDeliveryDateIntents()

    /** The change may apply to all later deliveries: ask first. */
    object ShowPermanentSwitch : DemandSteeringChangeDeliveryDateIntents()

    /** The delivery now comes on the chosen slot. */
    object DateChanged : DemandSteeringChangeDeliveryDateIntents()

    data class Error(val throwable: Throwable) : DemandSteeringChangeDeliveryDateIntents()

    object Ignore : DemandSteeringChangeDeliveryDateIntents()

    sealed class Analytics : DemandSteeringChangeDeliveryDateIntents() {
        data class CancelButtonClickedEvent(val subscriptionId: String, val deliveryDateId: String) : Analytics()
        data class NextButtonClickedEvent(val subscriptionId: String, val deliveryDateId: String) : Analytics()
    }
}
