package com.zendemex.core.loyaltychallenge.domain.model

/**
 * Where a reward stands: its step not reached yet, reached and waiting to be activated, activated
 * (its voucher is on the account), used with an order, or lapsed unused.
 */
enum class RewardStatus {
    LOCKED,
    TO_ACTIVATE,
    ACTIVATED,
    REDEEMED,
    EXPIRED
}
