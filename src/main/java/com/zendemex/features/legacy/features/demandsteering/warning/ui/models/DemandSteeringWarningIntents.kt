package com.zendemex.features.legacy.features.demandsteering.warning.ui.models

/**
 * What happens on the demand-steering warning: its texts arrive, the customer keeps the busy day or picks another.
 */
sealed class DemandSteeringWarningIntents {

    data class LoadInitialData(val subscriptionId: String, val deliveryDateId: String) : DemandSteeringWarningIntents()

    data class SetTexts(
        val title: String,
        val subTitle: String,
        val positiveButtonText: String,
        val closeButtonText: String,
    ) : DemandSteeringWarningIntents()

    data class UpdateOldDeliveryDate(val oldDeliveryDate: String) : DemandSteeringWarningIntents()

    data class SetLoading(val visible: Boolean) : DemandSteeringWarningIntents()

    /** The customer keeps the delivery on the busy day. */
    object ResumeDelivery : DemandSteeringWarningIntents()

    object DeliveryResumed : DemandSteeringWarningIntents()

    /** The customer wants to see the other days and slots. */
    object ShowAvailableSlots : DemandSteeringWarningIntents()

    data class Error(val throwable: Throwable) : DemandSteeringWarningIntents()

    object Ignore : DemandSteeringWarningIntents()

    sealed class Analytics : DemandSteeringWarningIntents() {
        object PickAnotherDay : Analytics()
        object StickToTheSameDay : Analytics()
    }
}
