/*
 * Builds the dialog model shown after a reschedule is accepted. It reads the date and delivery
 * window from ConfirmData, formats them into the title, and attaches a single primary button that
 * emits Action.Confirm.
 */
package com.zendemex.features.holidayshift.ui.mapper

import javax.inject.Inject
import com.zendemex.core.editdeliverydialog.ui.model.EditDeliveryDialogUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.holidayshift.R
import com.zendemex.features.holidayshift.ui.model.Action
import com.zendemex.features.holidayshift.ui.model.ConfirmData
import com.zendemex.localisation.api.stringprovider.StringProvider

class AcceptUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    /**
     * Destructures ConfirmData so that getConfirmationModel receives the three strings in date,
     * from, to order.
     */
    fun apply(confirmData: ConfirmData) =
        confirmData
            .run {
                getConfirmationModel(deliveryDate, deliveryOptionFrom, deliveryOptionTo)
            }

    private fun getConfirmationModel(deliveryDate: String, deliveryOptionFrom: String, deliveryOptionTo: String): EditDeliveryDialogUiModel {
        return with(stringProvider) {
            // There is no secondary button, so the dialog offers only the confirm action. The
            // [DELIVERY_DATE] placeholder in the title string is replaced by the formatted date
            // and slot.
            EditDeliveryDialogUiModel(
                avatarRes = R.drawable.ic_green_check_in_circle,
                title = getString("reschedule.confirmation.title").replace(
                    "[DELIVERY_DATE]",
                    getFormattedDateSlot(deliveryDate, deliveryOptionFrom, deliveryOptionTo)
                ),
                subtitle = getString("reschedule.confirmation.description"),
                primaryButton = EditDeliveryDialogUiModel.ButtonModel.Primary(
                    text = getString("reschedule.confirmation.positiveButton"),
                    action = Action.Confirm
                )
            )
        }
    }

    /**
     * Joins the formatter's weekday-and-month date text and its time-slot text with " | ", giving
     * "<date> | <slot>".
     */
    private fun getFormattedDateSlot(deliveryDate: String, deliveryFrom: String, deliveryTo: String) =
        "${deliveryFormatter.formatDateWithWeekDayAndMonth(deliveryDate)} | ${deliveryFormatter.formatTimeSlot(
            deliveryFrom,
            deliveryTo
        )}"
}
