package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption

/** What happens while choosing the new day of a skipped week being unpaused. */
sealed class UltimateUnpauseChangeDeliveryDateIntents {

    object Ignore : UltimateUnpauseChangeDeliveryDateIntents()

    data class LoadInitialData(val subscriptionId: String, val deliveryDateId: String) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SetDateOptions(val oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SetTexts(
        val title: String,
        val days: String,
        val windows: String,
        val backButton: String,
        val orderButton: String,
    ) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SetLoading(val visible: Boolean) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SetDefaultDeliveryDate(val oldDeliveryDate: String) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SetOldShippingFee(val oldShippingFee: Int?) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SelectDate(val optionHandle: String) : UltimateUnpauseChangeDeliveryDateIntents()

    data class ChangeDeliveryDate(val subscriptionId: String, val deliveryDateId: String) : UltimateUnpauseChangeDeliveryDateIntents()

    /** The week now delivers on [deliveryDate]. */
    data class DateChanged(val deliveryDate: DeliveryDate) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SendOrderNowClickedEvents(val subscriptionId: String, val weekId: String) : UltimateUnpauseChangeDeliveryDateIntents()

    data class SendCancelClickedEvents(val subscriptionId: String, val weekId: String) : UltimateUnpauseChangeDeliveryDateIntents()

    data class Error(val throwable: Throwable) : UltimateUnpauseChangeDeliveryDateIntents()

    sealed class Analytics : UltimateUnpauseChangeDeliveryDateIntents() {
        abstract val subscriptionId: String
        abstract val weekId: String

        data class LogBackButtonClicked(override val subscriptionId: String, override val weekId: String) : Analytics()
        data class LogDialogIsSeenEvent(override val subscriptionId: String, override val weekId: String) : Analytics()
        data class LogOrderNowButtonClicked(override val subscriptionId: String, override val weekId: String) : Analytics()
        data class LogUnpauseDelivery(override val subscriptionId: String, override val weekId: String) : Analytics()
    }

    /** The same, for the week a plan settings reschedule left without a delivery. */
    sealed class UnlockMissingDeliveryAfterPlanSettingsReschedule : UltimateUnpauseChangeDeliveryDateIntents() {
        sealed class Analytics : UnlockMissingDeliveryAfterPlanSettingsReschedule() {
            data class LogBackButtonClicked(val subscriptionId: String, val weekId: String) : Analytics()
            data class LogOrderNowButtonClicked(val subscriptionId: String, val weekId: String) : Analytics()
        }
    }
}
