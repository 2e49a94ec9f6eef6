package com.zendemex.domain.delivery.deliverydate.model

/**
 * The box of a delivery: how many people it feeds and how many meals it holds.
 */
data class DeliveryDateSpecs(
    val numberOfPeople: Int,
    val meals: Int,
) {
    /** A box for no one (or an unknown count) is not a valid size to ask the menu for. */
    fun isValidNumberOfPeople(): Boolean = numberOfPeople > 0

    companion object {
        val EMPTY = DeliveryDateSpecs(numberOfPeople = 0, meals = 0)
    }
}
