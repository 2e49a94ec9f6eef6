/*
 * Pairs the header to show with its delivery details for the weekly navigation bar.
 */
package com.zendemex.weekly.nav.bar.model

internal data class WeeklyNavBarUiModel(
    val headerType: HeaderType,
    val deliveryDetails: DeliveryDetails
) {
    companion object {
        /**
         * Starting value made of an empty title header and blank delivery details.
         */
        val EMPTY: WeeklyNavBarUiModel =
            WeeklyNavBarUiModel(
                headerType = HeaderType.Title(""),
                deliveryDetails = DeliveryDetails.EMPTY
            )
    }
}
