/*
 * Builds the confirmation's title, description and button text from localised strings. The
 * description carries the delivery's formatted new day and slot.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.models

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The confirmation texts of a delivery moved to a quieter day: its new day and slot; when the permanent switch was
 * offered and all later deliveries moved too, the text says so.
 */
class RescheduleConfirmationUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
) {

    fun apply(
        isPermanentSwitchEnabled: Boolean,
        isForAllDeliveries: Boolean,
        deliveryDate: DeliveryDate,
    ): RescheduleConfirmationUiModel {
        // Formats the delivery's default date with the from and to of its delivery option. The
        // warning middleware uses the same short date-and-slot form.
        val dateTime = deliveryFormatter.formatDateShortWithTimeSlot(
            deliveryDate.defaultDeliveryDate,
            deliveryDate.deliveryOption.deliveryFrom,
            deliveryDate.deliveryOption.deliveryTo,
        )
        // The all-deliveries text is used only when both flags are true. For example,
        // isPermanentSwitchEnabled false with isForAllDeliveries true still gives the
        // single-delivery text.
        val descriptionKey = if (isPermanentSwitchEnabled && isForAllDeliveries) DESCRIPTION_ALL_KEY else DESCRIPTION_KEY
        return RescheduleConfirmationUiModel(
            title = stringProvider.getString(TITLE_KEY),
            description = stringProvider.getString(descriptionKey).replace(DATE_PLACEHOLDER, dateTime),
            buttonText = stringProvider.getString(BUTTON_KEY),
        )
    }

    /**
     * DATE_PLACEHOLDER is the token that replace looks for in the description; a description
     * without it is shown as it is.
     */
    private companion object {
        const val TITLE_KEY = "reschedule.demandsteering.success.title"
        const val DESCRIPTION_KEY = "reschedule.demandsteering.success.description"
        const val DESCRIPTION_ALL_KEY = "reschedule.demandsteering.success.description.allDeliveries"
        const val BUTTON_KEY = "reschedule.demandsteering.success.button"
        const val DATE_PLACEHOLDER = "[DELIVERY_DATE]"
    }
}
