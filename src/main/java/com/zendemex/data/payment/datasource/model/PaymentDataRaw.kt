package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A new payment method's data; each method fills only its own fields. */
@Serializable
data class PaymentDataRaw(
    @SerialName("type") val type: String,
    @SerialName("encrypted_card_number") val encryptedCardNumber: String? = null,
    @SerialName("encrypted_expiry_month") val encryptedExpiryMonth: String? = null,
    @SerialName("encrypted_expiry_year") val encryptedExpiryYear: String? = null,
    @SerialName("encrypted_security_code") val encryptedSecurityCode: String? = null,
    @SerialName("three_ds2_sdk_version") val threeDS2SdkVersion: String? = null,
    @SerialName("owner_name") val ownerName: String? = null,
    @SerialName("iban_number") val ibanNumber: String? = null,
    @SerialName("checkout_attempt_id") val checkoutAttemptId: String? = null,
    @SerialName("nonce") val nonce: String? = null,
    @SerialName("device_data") val deviceData: String? = null,
    @SerialName("paypal_account_details") val paypalAccountDetails: PayPalAccountDetailsRaw? = null,
    @SerialName("card_details") val cardDetails: CardDetailsRaw? = null,
)
