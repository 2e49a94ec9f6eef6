package com.zendemex.domain.payment.repository.model

/**
 * The answer to a payment attempt or to a change of the payment method: the processor's result,
 * the reason a refused payment gives, and the next step when the processor asks for one (a 3DS
 * or redirect action and the path its details are posted to).
 */
data class PaymentChangeStatus(
    val resultCode: ResultCode,
    val refusalReason: String,
    val action: String?,
    val paymentDetailsPath: String,
    val redirectUrl: String?,
) {
    enum class ResultCode(val value: String) {
        AUTHORISED("Authorised"),
        PENDING("Pending"),
        RECEIVED("Received"),
        REFUSED("Refused"),
        ERROR("Error"),
        CANCELLED("Cancelled"),
        ACTION_REQUIRED("ActionRequired"),
        UNKNOWN("Unknown");

        companion object {
            fun fromValue(value: String?): ResultCode =
                entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
        }
    }

    val isSuccessful: Boolean get() = resultCode == ResultCode.AUTHORISED
    val isPending: Boolean get() = resultCode == ResultCode.PENDING || resultCode == ResultCode.RECEIVED
}
