package com.zendemex.reactivationprice.data.model

import kotlinx.serialization.Serializable

/** An amount of the price calculation, in minor units of [currency]. */
@Serializable
data class ShippingMoneyRaw(val amount: Long, val currency: String)
