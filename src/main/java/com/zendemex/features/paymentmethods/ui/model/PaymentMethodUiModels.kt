package com.zendemex.features.paymentmethods.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.domain.payment.repository.model.PaymentType

/** The payment service that tokenises a payment method. */
enum class PaymentProvider(val value: String) {
    ADYEN("adyen"),
    BRAINTREE("braintree"),
    PROCESS_OUT("processout"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String?): PaymentProvider =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** One row of the drawer: a payment method the customer can add. */
data class PaymentMethodUiModel(
    val provider: PaymentProvider,
    val paymentMethodType: PaymentType,
    val title: String,
    val subtitle: String,
    @DrawableRes val icon: Int,
)

/** What heads the drawer: a title to change the method, a reactivation header, or nothing. */
sealed interface PaymentDrawerHeaderUiModel {
    data class ChangePaymentMethod(val header: String) : PaymentDrawerHeaderUiModel
    data class Reactivation(val header: String, val subHeader: String) : PaymentDrawerHeaderUiModel
    data object Empty : PaymentDrawerHeaderUiModel
}

/** The card a customer typed into the card form. */
data class CardFormUiModel(
    val cardNumber: String,
    val expiry: String,
    val cvv: String,
)

/** The drawer shown when adding a payment method failed: what went wrong and how to go on. */
data class PaymentMethodsErrorUiModel(
    val title: String,
    val message: String,
    val buttonText: String,
) {
    companion object {
        val EMPTY = PaymentMethodsErrorUiModel("", "", "")
    }
}
