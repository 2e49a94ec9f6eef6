package com.zendemex.reactivationprice.data.model

import com.zendemex.auth.model.raw.BusinessDivision
import com.zendemex.businessdivision.BusinessDivisionParams
import kotlinx.serialization.Serializable

/**
 * What the price of a reactivation is calculated for: the customer's plan, its first delivery,
 * the products, the voucher and the shipping address.
 */
@Serializable
data class ReactivationPriceRequestBody(
    val businessDivision: BusinessDivision,
    val customerId: String,
    val accountId: String,
    val subscriptionId: String,
    val delivery: Delivery,
    val products: List<Product>,
    val voucher: String,
    val shippingAddress: ShippingAddress,
) {
    constructor(
        businessDivision: BusinessDivisionParams,
        customerId: String,
        accountId: String,
        subscriptionId: String,
        delivery: Delivery,
        products: List<Product>,
        voucher: String,
        shippingAddress: ShippingAddress,
    ) : this(
        BusinessDivision(businessDivision.brand, businessDivision.regionCode),
        customerId, accountId, subscriptionId, delivery, products, voucher, shippingAddress,
    )
}
