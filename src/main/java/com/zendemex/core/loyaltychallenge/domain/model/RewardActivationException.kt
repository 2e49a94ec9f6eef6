package com.zendemex.core.loyaltychallenge.domain.model

/**
 * A reward could not be activated: the customer already holds a voucher it clashes with
 * ([VoucherConflict]), or anything else went wrong ([Generic]).
 */
sealed class RewardActivationException(message: String) : Exception(message) {
    class VoucherConflict(message: String) : RewardActivationException(message)
    class Generic(message: String) : RewardActivationException(message)
}
