package com.zendemex.reactivationprice.data.model

import kotlinx.serialization.Serializable

/** A product priced, by its [slug] (the product type's handle). */
@Serializable
data class Product(val slug: String)
