/*
 * Lists the states the delivery header banner can show; DeliveryBannerMapper builds them. Delayed
 * and HolidayBanner are sealed too, so a caller can match the parent to read the shared fields, or
 * match a child to choose the clickable or link layout. Empty means no banner is shown.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.banner

import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel

sealed class DeliveryBannerUiModel {

    /**
     * Each child redeclares message and closeIconAccessibility as data-class constructor
     * properties, so equals, hashCode and copy include them.
     */
    sealed class Delayed(open val message: String, open val closeIconAccessibility: String) : DeliveryBannerUiModel() {

        data class Clickable(override val message: String, override val closeIconAccessibility: String) : Delayed(message, closeIconAccessibility)

        data class NotClickable(override val message: String, override val closeIconAccessibility: String) : Delayed(message, closeIconAccessibility)
    }

    data class Early(val message: String, val closeIconAccessibility: String) : DeliveryBannerUiModel()

    data class FreeAddonForLifeAlert(val message: String, val url: String, val closeIconAccessibility: String) : DeliveryBannerUiModel()

    /**
     * Only showSeasonalExperience is shared; message is declared separately in each child, so it
     * can only be read after matching WithLink or OnlyMessage.
     */
    sealed class HolidayBanner(open val showSeasonalExperience: Boolean) : DeliveryBannerUiModel() {
        data class WithLink(val message: String, val linkText: String, override val showSeasonalExperience: Boolean) : HolidayBanner(showSeasonalExperience)

        data class OnlyMessage(val message: String, override val showSeasonalExperience: Boolean) : HolidayBanner(showSeasonalExperience)
    }

    data class Payment(val banner: PaymentBannerUiModel) : DeliveryBannerUiModel()

    /**
     * A single shared instance, so equality is identity and it carries no data.
     */
    object Empty : DeliveryBannerUiModel()
}
