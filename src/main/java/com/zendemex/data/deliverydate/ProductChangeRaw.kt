/*
 * PATCH body naming the box a week moves to.
 */
package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

@Serializable
data class ProductChangeRaw(val productHandle: String)
