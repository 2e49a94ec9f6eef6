/*
 * Carries what a delivery header shows: a timestamp with its Locale and StyleConfiguration, status
 * and message text, and an optional button. The button's label and colors default to null, and
 * both action types default to Type.None.
 */
package com.zendemex.homedeliveries.api.ui.model.original

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import java.util.Locale

/**
 * messageAccessibility is private, so code outside the class cannot read it, yet as a constructor
 * property it still counts in equals, hashCode, toString and copy.
 */
data class HomeDeliveryHeaderUiModel(

    val timestamp: Long,

    val locale: Locale,

    val style: StyleConfiguration,

    val status: String,

    val message: String,

    private val messageAccessibility: String,

    val buttonText: String? = null,

    val buttonColors: ZestButtonColors? = null,

    val buttonActionType: HomeDeliveryActionsUiModel.Type = HomeDeliveryActionsUiModel.Type.None,

    val cellActionType: HomeDeliveryActionsUiModel.Type = HomeDeliveryActionsUiModel.Type.None
) {

    companion object {

        /**
         * EMPTY uses timestamp -1, Locale.US, StyleConfiguration.Active and empty strings, and
         * leaves the button fields at their defaults.
         */
        val EMPTY = HomeDeliveryHeaderUiModel(
            timestamp = -1,
            locale = Locale.US,
            style = StyleConfiguration.Active,
            status = "",
            message = "",
            messageAccessibility = ""
        )
    }
}
