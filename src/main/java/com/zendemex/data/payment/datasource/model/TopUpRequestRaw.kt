package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Buys a top-up offer with a stored payment method. */
@Serializable
data class TopUpRequestRaw(
    @SerialName("checkout_attempt_id") val checkoutAttemptId: String,
    @SerialName("option_id") val optionId: String,
    @SerialName("legacy_customer_id") val legacyCustomerId: String,
    @SerialName("business_division") val businessDivision: BusinessDivisionRaw,
    @SerialName("browser_info") val browserInfo: BrowserInfo,
    @SerialName("billing_address") val billingAddress: TopUpAddressRaw,
    @SerialName("shipping_address") val shippingAddress: TopUpAddressRaw,
    @SerialName("payment_data") val paymentData: PaymentRaw,
)
