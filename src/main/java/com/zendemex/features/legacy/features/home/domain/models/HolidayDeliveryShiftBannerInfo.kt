package com.zendemex.features.legacy.features.home.domain.models

/**
 * The holiday delivery shift banner: hidden, or shown for the delivery [Visible.deliveryDateId]
 * whose date moved for a holiday, in the default or the seasonal look.
 */
sealed class HolidayDeliveryShiftBannerInfo {
    data object Hidden : HolidayDeliveryShiftBannerInfo()

    sealed class Visible(open val deliveryDateId: String) : HolidayDeliveryShiftBannerInfo() {
        data class Default(override val deliveryDateId: String) : Visible(deliveryDateId)

        data class Seasonal(override val deliveryDateId: String) : Visible(deliveryDateId)
    }
}
