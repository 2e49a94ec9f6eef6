package com.zendemex.domain.delivery.deliverydate.model

/**
 * The box of a delivery: how many people it feeds and how many meals it holds.
 */
data class DeliveryDateSpecs(
    val numberOfPeople: Int,
    val meals: Int,
) {
    companion object {
        val EMPTY = DeliveryDateSpecs(numberOfPeople = 0, meals = 0)
    }
}
