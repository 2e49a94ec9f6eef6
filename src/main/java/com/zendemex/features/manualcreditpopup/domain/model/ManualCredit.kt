package com.zendemex.features.manualcreditpopup.domain.model

import com.zendemex.country.api.model.Country

/**
 * The outcome of claiming a referral reward.
 */
sealed class ManualCredit {
    /** Claimed now: [credit] (currency units of [country]) was added to the customer's balance. */
    data class Claimed(val credit: Float, val country: Country) : ManualCredit()

    /** The reward had been claimed before. */
    data object AlreadyClaimed : ManualCredit()

    /** The claim did not go through. */
    data object Error : ManualCredit()
}
