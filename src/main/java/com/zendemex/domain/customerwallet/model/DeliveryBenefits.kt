package com.zendemex.domain.customerwallet.model

/**
 * A delivery week's benefits: the week's boxes and which promise each has ([delivery]), and the
 * promises of the customer's wallet ([promises]).
 */
data class DeliveryBenefits(
    val delivery: Delivery,
    val promises: List<Promise>,
) {
    /** The wallet's promises; none means the week has no benefits. */
    val benefits: List<Promise> get() = promises
}

/** One delivery week ([hfWeek]) and the promise on each of its boxes. */
data class Delivery(
    val hfWeek: String,
    val units: List<DeliveryUnit>,
)
