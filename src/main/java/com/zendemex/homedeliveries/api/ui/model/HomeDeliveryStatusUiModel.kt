/*
 * Holds the display-ready strings, color, icon and flags for one home delivery status, next to the
 * domain DeliveryStatus it came from, and offers EMPTY as a placeholder value.
 */
package com.zendemex.homedeliveries.api.ui.model

import androidx.compose.ui.graphics.Color
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

/**
 * The private deliveryDateInfo still takes part in
 * equals, hashCode and toString.
 */
data class HomeDeliveryStatusUiModel(

    val icon: Int,

    val deliveryDate: String,

    val deliveryStatus: String,

    val deliveryTrackingString: String,

    val deliveryMessage: String,

    val deliveryStatusColor: Color,

    val shouldStrikeDeliveryDate: Boolean,

    val hasTracking: Boolean,

    val deliveryStatusInfo: DeliveryStatus,

    private val deliveryDateInfo: String

) {

    companion object {

        /**
         * EMPTY uses -1 for the icon, empty strings, Color.Unspecified, both flags false and
         * DeliveryStatus.Undefined. Because this is a data class, any instance built with these
         * same values equals EMPTY.
         */
        val EMPTY = HomeDeliveryStatusUiModel(
            icon = -1,
            deliveryDate = "",
            deliveryStatus = "",
            deliveryTrackingString = "",
            deliveryMessage = "",
            deliveryStatusColor = Color.Unspecified,
            shouldStrikeDeliveryDate = false,
            hasTracking = false,
            deliveryStatusInfo = DeliveryStatus.Undefined,
            deliveryDateInfo = ""
        )
    }
}
