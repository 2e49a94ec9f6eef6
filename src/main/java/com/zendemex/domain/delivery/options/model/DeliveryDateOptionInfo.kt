package com.zendemex.domain.delivery.options.model

/**
 * A day a box can be delivered on ([deliveryDate], ISO date-time) in week [id]: a regular day or one
 * moved by a holiday.
 */
sealed class DeliveryDateOptionInfo {
    abstract val id: String
    abstract val deliveryDate: String

    data class Regular(override val id: String, override val deliveryDate: String) : DeliveryDateOptionInfo()

    data class Holiday(override val id: String, override val deliveryDate: String) : DeliveryDateOptionInfo()
}
