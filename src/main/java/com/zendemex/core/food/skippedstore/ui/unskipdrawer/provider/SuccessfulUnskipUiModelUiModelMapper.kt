/*
 * Turns a DeliveryDate into the text for the dialog shown after a successful unskip. apply gets
 * each string from StringProvider by key: the two button labels are used as returned, while the
 * title and subtitle are templates whose bracketed tokens are replaced with values from the
 * delivery date. The title's date is reformatted through DateTimeUtils, and the subtitle's cutoff
 * date goes through DeliveryFormatter. The mapper holds no state beyond its injected
 * collaborators.
 */
package com.zendemex.core.food.skippedstore.ui.unskipdrawer.provider

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.food.skippedstore.api.ui.unskipdrawer.model.SuccessfulUnskipUiModel
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import kotlin.text.replace

class SuccessfulUnskipUiModelUiModelMapper(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
) : Mapper<DeliveryDate, SuccessfulUnskipUiModel> {

    override fun apply(input: DeliveryDate): SuccessfulUnskipUiModel =
        SuccessfulUnskipUiModel(
            title = getTitle(input),
            subtitle = getSubtitle(input),
            primaryButtonText = stringProvider.getString("unskip.success.viewcart"),
            secondaryButtonText = stringProvider.getString("skippedStore.actionSheet.keepShopping"),
        )

    /**
     * Kotlin's String.replace swaps every "[DATE]" in the template, and returns the template
     * unchanged if the token is absent.
     */
    private fun getTitle(deliveryDate: DeliveryDate) =
        stringProvider.getString("skippedStore.actionSheet.title")
            .replace(
                oldValue = "[DATE]",
                newValue = formatDeliveryDate(deliveryDate.defaultDeliveryDate),
            )

    /**
     * The minimum meal count is inserted as a plain decimal number, so 3 becomes "3". Unlike the
     * title's date, the cutoff date is formatted by DeliveryFormatter.
     */
    private fun getSubtitle(deliveryDate: DeliveryDate) =
        stringProvider.getString("skippedStore.actionSheet.subtitle")
            .replace(
                oldValue = "[MINIMUM_MEALS]",
                newValue = deliveryDate.boxSpecs.meals.toString(),
            )
            .replace(
                oldValue = "[CUTOFF_DATE]",
                newValue = deliveryFormatter.formatDate(deliveryDate.cutoffDate),
            )

    /**
     * The input must match the ISO-style pattern with a numeric zone offset, and the result is an
     * abbreviated month name followed by a two-digit day.
     */
    private fun formatDeliveryDate(deliveryDate: String) =
        dateTimeUtils.reformatDate(
            date = deliveryDate,
            fromPattern = "yyyy-MM-dd'T'HH:mm:ssZ",
            toPattern = "MMM dd",
        )
}
