/*
 * Builds the raw payment-data body for each kind of domain payment method and supplies a
 * user-agent string. createPaymentDataRaw dispatches on the concrete PaymentData type to one
 * private mapper per method. Each mapper fills only the PaymentDataRaw fields that method uses and
 * leaves the rest at their defaults. The object holds no state, so every call depends only on its
 * argument and the device's Build values.
 */
package com.zendemex.data.payment.datasource.mapper

import android.os.Build
import com.zendemex.data.payment.datasource.model.CardDetailsRaw
import com.zendemex.data.payment.datasource.model.PayPalAccountDetailsRaw
import com.zendemex.data.payment.datasource.model.PaymentDataRaw
import com.zendemex.domain.payment.repository.model.BraintreeCreditCardDetails
import com.zendemex.domain.payment.repository.model.PayPalAccountDetails
import com.zendemex.domain.payment.repository.model.PaymentData
import com.zendemex.domain.payment.repository.model.ProcessOutCreditCardDetails

object PaymentRequestCreator {

    fun createPaymentDataRaw(domain: PaymentData): PaymentDataRaw {
        // The when has no else branch, so it compiles only while these branches cover every
        // PaymentData subtype; adding a subtype requires a branch here.
        return when (domain) {
            is PaymentData.CreditCard -> mapCreditCardToRaw(domain)
            is PaymentData.Ideal -> mapIdealToRaw(domain)
            is PaymentData.Sepa -> mapSepaToRaw(domain)
            is PaymentData.Klarna -> mapKlarnaToRaw(domain)
            is PaymentData.Bancontact -> mapBanContactToRaw(domain)
            is PaymentData.PayPal -> mapPayPalToRaw(domain)
            is PaymentData.BraintreeCreditCard -> mapBraintreeCreditCardToRaw(domain)
            is PaymentData.ProcessOutCreditCard -> mapProcessOutCreditCardToRaw(domain)
        }
    }

    /**
     * Card fields are passed through already encrypted; nothing is encrypted or checked here.
     */
    private fun mapCreditCardToRaw(data: PaymentData.CreditCard): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            encryptedCardNumber = data.encryptedCardNumber,
            encryptedExpiryMonth = data.encryptedExpiryMonth,
            encryptedExpiryYear = data.encryptedExpiryYear,
            encryptedSecurityCode = data.encryptedSecurityCode,
            threeDS2SdkVersion = data.threeDS2SdkVersion
        )
    }

    /**
     * Only the method type is sent, with no account details.
     */
    private fun mapIdealToRaw(data: PaymentData.Ideal): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type
        )
    }

    /**
     * The domain iban field is written to the raw ibanNumber field.
     */
    private fun mapSepaToRaw(data: PaymentData.Sepa): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            ownerName = data.ownerName,
            ibanNumber = data.iban
        )
    }

    private fun mapKlarnaToRaw(data: PaymentData.Klarna): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            checkoutAttemptId = data.checkoutAttemptId
        )
    }

    private fun mapBanContactToRaw(data: PaymentData.Bancontact): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type
        )
    }

    /**
     * The nonce and device data go to the top level, while the account holder's details are nested
     * under paypalAccountDetails.
     */
    private fun mapPayPalToRaw(data: PaymentData.PayPal): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            nonce = data.nonce,
            deviceData = data.deviceData,
            paypalAccountDetails = data.paypalAccountDetails.mapPayPalAccountDetailsToRaw()
        )
    }

    private fun mapBraintreeCreditCardToRaw(data: PaymentData.BraintreeCreditCard): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            nonce = data.nonce,
            deviceData = data.deviceData,
            cardDetails = data.cardDetails.mapBraintreeCardDetailsToRaw()
        )
    }

    private fun PayPalAccountDetails.mapPayPalAccountDetailsToRaw() = PayPalAccountDetailsRaw(
        email = email,
        firstName = firstName,
        lastName = lastName,
        countryCode = countryCode,
        payerId = payerId,
        phone = phone,
        tenant = tenant
    )

    /**
     * The domain cardType becomes the raw brand field; every other field keeps its name.
     */
    private fun BraintreeCreditCardDetails.mapBraintreeCardDetailsToRaw() = CardDetailsRaw(
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        bin = bin,
        brand = cardType,
        lastFourDigits = lastFourDigits,
        lastTwoDigits = lastTwoDigits
    )

    /**
     * Assembles a fixed-format user agent from the OS release, manufacturer and model, each
     * falling back to an empty string if null. For example, release 14, manufacturer M and model X
     * give "ZendeMex/ (com.zendemex.androidapp;; Android 14; M; X) okhttp/4.11.0".
     */
    fun getUserAgent(): String {
        val connectorVersion = "ZendeMex/"
        val osInfo = "Android ${Build.VERSION.RELEASE ?: ""}"
        val device = "${Build.MANUFACTURER ?: ""}; ${Build.MODEL ?: ""}"
        val library = "okhttp"
        // The library version is a fixed literal and does not track the bundled okhttp at runtime.
        val libVersion = "4.11.0"

        return "$connectorVersion (com.zendemex.androidapp;; $osInfo; $device) $library/$libVersion"
    }

    /**
     * Unlike the Braintree mapper, no device data is sent.
     */
    private fun mapProcessOutCreditCardToRaw(data: PaymentData.ProcessOutCreditCard): PaymentDataRaw {
        return PaymentDataRaw(
            type = data.type,
            // the card token travels in the nonce field
            nonce = data.cardToken,
            cardDetails = data.cardDetails.mapProcessOutCardDetailsToRaw()
        )
    }

    /**
     * Shares CardDetailsRaw with the Braintree mapping, but the domain details have no BIN or last
     * two digits, so both are sent as null.
     */
    private fun ProcessOutCreditCardDetails.mapProcessOutCardDetailsToRaw() = CardDetailsRaw(
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        bin = null,
        brand = cardType,
        lastFourDigits = lastFourDigits,
        lastTwoDigits = null
    )
}
