package com.zendemex.domain.customerwallet.model

/** The promise on one box of a delivery, and the promises that could stand in its place. */
data class DeliveryUnit(
    val promiseId: String,
    val box: Int?,
    val status: UnitStatus,
    val alternatives: List<Alternative>?,
)
