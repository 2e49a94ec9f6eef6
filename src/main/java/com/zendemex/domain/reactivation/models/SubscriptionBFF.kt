package com.zendemex.domain.reactivation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cancelled subscription a customer would reactivate, as the reactivation backend (BFF) sends
 * it: its plan, the product it delivered, the address, the price and the delivery option the
 * reactivation would start with.
 */
@Serializable
data class SubscriptionBFF(
    val id: String = "",
    val customerPlanId: String = "",
    val customer: Customer = Customer(),
    val productType: ProductType = ProductType(),
    val preset: String = "",
    val price: Double = 0.0,
    val currency: String = "",
    val canceledAt: String = "",
    val shippingAddress: ShippingAddress = ShippingAddress(),
    val reactivationDeliveryOption: ReactivationDeliveryOption = ReactivationDeliveryOption(),
) {

    @Serializable
    data class Customer(val uuid: String = "", val firstName: String = "", val locale: String = "")

    @Serializable
    data class ProductType(
        val handle: String = "",
        val name: String = "",
        val specs: Specs = Specs(),
    )

    @Serializable
    data class Specs(val meals: Int = 0, val size: Int = 0)

    @Serializable
    data class ShippingAddress(
        val address: String = "",
        val address2: String? = null,
        val city: String = "",
        val postcode: String = "",
        val region: Region = Region(),
    )

    @Serializable
    data class Region(val code: String = "")

    @Serializable
    data class ReactivationDeliveryOption(
        val handle: String = "",
        @SerialName("deliveryDate") val deliveryDate: String = "",
    )

    /**
     * This subscription when it can be reactivated: it has an id and is cancelled. Throws
     * [IllegalStateException] otherwise, so the caller's error path runs.
     */
    fun validate(): SubscriptionBFF {
        check(id.isNotEmpty()) { "The reactivation subscription has no id" }
        check(canceledAt.isNotEmpty()) { "Subscription $id is not cancelled" }
        return this
    }
}
