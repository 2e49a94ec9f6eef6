/*
 * Builds the confirmation shown once a week's delivery has a new date: a fixed title and button
 * label, and a message whose two arguments are the formatted delivery date and the formatted time
 * slot, in that order.
 */
package com.zendemex.features.legacy.features.hmt.ui.mappers

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/** The confirmation of the week's new delivery: its date and slot. */
class ConfirmationUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {

    /**
     * Arguments fill MESSAGE_KEY by position, date first and slot second; swapping them would swap
     * what the localised message shows in each place.
     */
    fun toHolidayBannerRescheduleModel(
        deliveryDate: String,
        deliveryOptionFrom: String,
        deliveryOptionTo: String,
    ): RescheduleConfirmationUiModel = RescheduleConfirmationUiModel(
        title = stringProvider.getString(TITLE_KEY),
        description = stringProvider.getString(
            MESSAGE_KEY,
            deliveryFormatter.formatDate(deliveryDate),
            deliveryFormatter.formatTimeSlot(deliveryOptionFrom, deliveryOptionTo),
        ),
        buttonText = stringProvider.getString(BUTTON_KEY),
    )

    /**
     * Keys looked up through StringProvider on each call.
     */
    private companion object {
        const val TITLE_KEY = "hmt.reschedule.confirmation.title"
        const val MESSAGE_KEY = "hmt.reschedule.confirmation.message"
        const val BUTTON_KEY = "hmt.reschedule.confirmation.button"
    }
}
