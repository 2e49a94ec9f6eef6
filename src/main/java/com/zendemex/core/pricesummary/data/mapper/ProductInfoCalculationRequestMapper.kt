/*
 * Builds the price endpoint's request body from the domain order. The subscription and week are
 * copied, each product is copied field by field, and each per-course quantity becomes a raw course
 * and quantity pair.
 */
package com.zendemex.core.pricesummary.data.mapper

import com.zendemex.core.pricesummary.data.model.ProductInfoCalculationRequestRaw
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.usecase.Mapper
import javax.inject.Inject

internal class ProductInfoCalculationRequestMapper @Inject constructor() :
    Mapper<ProductInfoCalculation, ProductInfoCalculationRequestRaw> {

    /**
     * Products and their per-course quantities keep their order. An empty product list yields a
     * body with an empty products list.
     */
    override fun apply(input: ProductInfoCalculation): ProductInfoCalculationRequestRaw =
        ProductInfoCalculationRequestRaw(
            subscriptionId = input.subscriptionId,
            week = input.week,
            products = input.products.map { product ->
                ProductInfoCalculationRequestRaw.ProductRaw(
                    productId = product.productId,
                    flexComponentCode = product.flexComponentCode,
                    courses = product.courses,
                    itemCategory = product.itemCategory,
                    quantityPerCourses = product.quantityPerCourses.map {
                        // The arguments are positional: course first, then quantity, matching the
                        // raw type's declaration order.
                        ProductInfoCalculationRequestRaw.QuantityPerCourseRaw(it.course, it.quantity)
                    }
                )
            }
        )
}
