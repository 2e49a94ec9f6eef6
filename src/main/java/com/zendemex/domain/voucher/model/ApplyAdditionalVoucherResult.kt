package com.zendemex.domain.voucher.model

/**
 * The outcome of applying an add-on voucher to a subscription: applied (with the discount it gives,
 * when it is known) or not applied, and why.
 */
sealed class ApplyAdditionalVoucherResult {

    sealed class Success : ApplyAdditionalVoucherResult() {
        /** An amount off, in the customer's currency. */
        data class FixedDiscount(val value: Float) : Success()

        /** A percentage off. */
        data class PercentageDiscount(val value: Float) : Success()

        /** Applied, with no discount to tell. */
        data object Generic : Success()
    }

    sealed class Error : ApplyAdditionalVoucherResult() {
        /** The plan holds a voucher of the same kind. */
        data object Conflict : Error()

        /** No voucher has the code. */
        data object NotFound : Error()

        /** The voucher's offer has ended. */
        data object OfferExpired : Error()

        data object Generic : Error()
    }
}
