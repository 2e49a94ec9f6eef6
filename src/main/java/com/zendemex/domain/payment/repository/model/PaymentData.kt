/*
 * Models each new payment method the checkout can submit as a subtype of a sealed class, so an
 * exhaustive when over PaymentData covers every kind. Each subtype passes its type up to the base.
 * PaymentChangeRequest and PaymentVerificationRequest carry it to the payments service.
 */
package com.zendemex.domain.payment.repository.model

/**
 * The details of a new payment method as its provider's SDK hands them over (already encrypted or
 * tokenised there); [type] is the checkout's name of the method.
 */
sealed class PaymentData(open val type: String) {

    data class CreditCard(
        override val type: String,
        val encryptedCardNumber: String,
        val encryptedExpiryMonth: String,
        val encryptedExpiryYear: String,
        val encryptedSecurityCode: String,
        val threeDS2SdkVersion: String,
    ) : PaymentData(type)

    /**
     * Ideal and Bancontact carry only their type, with no details of their own.
     */
    data class Ideal(override val type: String) : PaymentData(type)

    data class Sepa(
        override val type: String,
        val ownerName: String,
        val iban: String,
    ) : PaymentData(type)

    data class Klarna(
        override val type: String,
        val checkoutAttemptId: String,
    ) : PaymentData(type)

    data class Bancontact(override val type: String) : PaymentData(type)

    /**
     * The PayPal and Braintree card variants both send a nonce with device data.
     */
    data class PayPal(
        override val type: String,
        val nonce: String,
        val deviceData: String,
        val paypalAccountDetails: PayPalAccountDetails,
    ) : PaymentData(type)

    data class BraintreeCreditCard(
        override val type: String,
        val nonce: String,
        val deviceData: String,
        val cardDetails: BraintreeCreditCardDetails,
    ) : PaymentData(type)

    /**
     * ProcessOut sends a card token instead of a nonce.
     */
    data class ProcessOutCreditCard(
        override val type: String,
        val cardToken: String,
        val cardDetails: ProcessOutCreditCardDetails,
    ) : PaymentData(type)
}
