package com.zendemex.core.pricesummary.domain.model

/**
 * One product of a price calculation request: the box ([productId] the charge product, [flexComponentCode]
 * the box's SKU) or an add-on (its handle for both), for the week [itemCategory].
 */
data class ProductInfo(
    val productId: String,
    val flexComponentCode: String,
    val courses: List<String>,
    val itemCategory: String,
    val quantityPerCourses: List<QuantityPerCourse>,
)
