/*
 * Builds the header message for a paused delivery, depending on whether the cut-off has passed.
 * Before the cut-off, a template is filled with the cut-off date, short for display and full for
 * accessibility. After it, a fixed string is used and only the message argument is supplied.
 */
package com.zendemex.core.homedeliveries.ui.mapper.original.message

import com.zendemex.core.homedeliveries.ui.model.original.HeaderMessageUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HomeDeliveryHeaderPausedMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: SimpleStringProvider
) {

    /**
     * cutOffDate is read only in the before-cut-off branch and is ignored once isBeforeCutOff is
     * false.
     */
    fun apply(cutOffDate: String, deliveryStatus: DeliveryStatus.Paused): HeaderMessageUiModel =
        if (deliveryStatus.isBeforeCutOff) {
            getPausedPreCutOffMessage(cutOffDate)
        } else {
            // No format call is made here, so the post-cut-off template is shown exactly as
            // stored.
            HeaderMessageUiModel(
                stringProvider.getString("deliveryStatus.skipped.subtitle.postCutOff")
            )
        }

    private fun getPausedPreCutOffMessage(cutOffDate: String) = HeaderMessageUiModel(
        message = stringProvider.getString("deliveryStatus.skipped.subtitle").format(
            deliveryFormatter.formatDateShort(cutOffDate)
        ),
        messageAccessibility = stringProvider.getString("deliveryStatus.skipped.subtitle").format(
            deliveryFormatter.formatDate(cutOffDate)
        )
    )
}
