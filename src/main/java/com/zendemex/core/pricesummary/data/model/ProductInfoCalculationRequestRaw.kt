/*
 * The serialized request body. No field has a default, so every value must be supplied.
 */
package com.zendemex.core.pricesummary.data.model

import kotlinx.serialization.Serializable

/**
 * A week's order as the price endpoint takes it.
 */
@Serializable
data class ProductInfoCalculationRequestRaw(
    val subscriptionId: String,
    val week: String,
    val products: List<ProductRaw>,
) {
    /**
     * courses travels as strings, while the per-course quantities carry integer courses.
     */
    @Serializable
    data class ProductRaw(
        val productId: String,
        val flexComponentCode: String,
        val courses: List<String>,
        val itemCategory: String,
        val quantityPerCourses: List<QuantityPerCourseRaw>,
    )

    /**
     * One course's quantity, as the request mapper builds it.
     */
    @Serializable
    data class QuantityPerCourseRaw(
        val course: Int,
        val quantity: Int,
    )
}
