/*
 * Turns a domain delivery into its UI model: a localized label wrapped around a shortened delivery
 * date, the week passed through unchanged, and each recipe converted by the recipe mapper in list
 * order.
 */
package com.zendemex.features.seamlessSelfReporting.ui.mappers

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.customercomplaints.domain.model.CustomerDelivery
import com.zendemex.features.seamlessSelfReporting.ui.model.CustomerDeliveryUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class CustomerDeliveryUiMapper(
    private val recipeUiModelMapper: RecipeUiModelMapper,
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils
) {

    /**
     * The formatted date is the argument of the delivery_date string resource, so the resource's
     * text decides where the date appears in the label.
     */
    fun apply(customerDelivery: CustomerDelivery): CustomerDeliveryUiModel {
        return CustomerDeliveryUiModel(
            stringProvider.getString(
                "seamlessSelfReporting.SelectBox.delivery_date",
                formatDeliveryDate(customerDelivery.deliveryDate)
            ),
            customerDelivery.week,
            customerDelivery.recipes.map { recipeUiModelMapper.apply(it) }
        )
    }

    /**
     * Expects a timestamp with a numeric zone offset; for example "2021-03-05T10:00:00+0000"
     * becomes "Mar 05", dropping year and time.
     */
    private fun formatDeliveryDate(deliveryDate: String): String {
        return dateTimeUtils.reformatDate(
            deliveryDate,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "MMM dd"
        )
    }
}
