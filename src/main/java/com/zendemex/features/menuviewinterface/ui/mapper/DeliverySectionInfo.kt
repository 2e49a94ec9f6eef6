/*
 * Groups one delivery date with its meal and add-on counts, a meal-selection stage flag and
 * single-week availability, as a single mapper input value.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo

internal data class DeliverySectionInfo(
    val deliveryDate: DeliveryDate,
    val isAfterMealSelection: Boolean,
    val mealsQuantity: Int,
    val addonsQuantity: Int,
    val singleWeekFeatureAvailabilityInfo: SingleWeekFeatureAvailabilityInfo
)
