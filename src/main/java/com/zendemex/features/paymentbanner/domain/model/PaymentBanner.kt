/*
 * The result type of payment banner use cases. PayNow and TopUp count as available, NotAvailable
 * does not, and all report the PAYMENT type.
 */
package com.zendemex.features.paymentbanner.domain.model

import com.zendemex.country.api.model.Country
import com.zendemex.deliveryheader.banner.api.BannerModel
import com.zendemex.deliveryheader.banner.api.BannerTypePriority

sealed class PaymentBanner(
    open val id: String,
) : BannerModel {
    /**
     * Subclasses override id, so this returns the override, not the value passed to the base
     * constructor.
     */
    override fun getBannerId(): String = id

    override fun isAvailable(): Boolean {
        return this is PayNow || this is TopUp
    }

    override fun getBannerType(): BannerTypePriority {
        return BannerTypePriority.PAYMENT
    }

    /**
     * Used as the "no banner" marker that GetPaymentBannerUseCase compares against with equality.
     */
    data object NotAvailable : PaymentBanner("")

    data class TopUp protected constructor(
        override val id: String,
        val maxDiscountAmount: Int,
        val country: Country,
    ) : PaymentBanner("")

    data class PayNow(
        override val id: String,
        val url: String,
        val deliveryDate: String,
        val orderAmount: Float,
        val country: Country,
    ) : PaymentBanner(id)
}
