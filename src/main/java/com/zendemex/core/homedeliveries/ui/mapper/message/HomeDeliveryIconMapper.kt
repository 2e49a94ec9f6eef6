/*
 * Maps a delivery status to a drawable resource for the status icon. The when has no else branch,
 * so a new DeliveryStatus case must be given an icon here before this compiles. The two flags only
 * affect the Upcoming case.
 */
package com.zendemex.core.homedeliveries.ui.mapper.message

import androidx.annotation.DrawableRes
import com.zendemex.core.homedeliveries.R
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import javax.inject.Inject

class HomeDeliveryIconMapper @Inject constructor() {

    @DrawableRes
    fun apply(
        deliveryStatus: DeliveryStatus,
        isHolidayDelivery: Boolean,
        isPreSelectedMeals: Boolean
    ): Int = when (deliveryStatus) {
        is DeliveryStatus.ReadyForFeedback -> R.drawable.ic_delivered
        is DeliveryStatus.ReadyToCook -> R.drawable.ic_delivered
        is DeliveryStatus.UltimateUnpause -> R.drawable.ic_skipped
        is DeliveryStatus.Paused -> R.drawable.ic_skipped
        // Holiday wins over pre-selected meals: an Upcoming holiday delivery with pre-selected
        // meals still gets the shifted icon.
        DeliveryStatus.Upcoming -> when {
            isHolidayDelivery -> R.drawable.ic_shifted
            isPreSelectedMeals -> R.drawable.ic_upcoming_pre_selected_meals
            else -> R.drawable.ic_upcoming_meals_selected
        }
        // Blocked, Failed and Undefined reuse the pre-selected-meals icon rather than having one
        // of their own.
        DeliveryStatus.Blocked,
        is DeliveryStatus.Failed,
        DeliveryStatus.Undefined -> R.drawable.ic_upcoming_pre_selected_meals
        is DeliveryStatus.Donated -> R.drawable.ic_donated
        is DeliveryStatus.OnTheWay -> R.drawable.ic_on_the_way
        is DeliveryStatus.Packing -> R.drawable.ic_shipping_soon
    }
}
