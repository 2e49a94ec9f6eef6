package com.zendemex.domain.delivery.deliverydate.model

/**
 * The box of a delivery: how many people it feeds and how many meals it holds, with its price,
 * shipping price and special fee.
 */
data class DeliveryDateSpecs(
    val numberOfPeople: Int,
    val meals: Int,
    val price: Float = 0f,
    val shippingPrice: Float = 0f,
    val specialFee: Float = 0f,
) {
    /** A box for no one (or an unknown count) is not a valid size to ask the menu for. */
    fun isValidNumberOfPeople(): Boolean = numberOfPeople > 0

    companion object {
        val EMPTY = DeliveryDateSpecs(numberOfPeople = 0, meals = 0)
    }
}
