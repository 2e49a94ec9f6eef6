package com.zendemex.domain.customerwallet.model

/** Applies the benefit [promiseId] to the subscription's [week] in place of the one of its kind. */
data class DiscountSelectionRequestRaw(
    val subscriptionId: String,
    val week: String,
    val promiseId: String,
)
