/*
 * Collapses all box courses into a single ProductInfo. Its product id is built from the country
 * code, and its flex component code is the box SKU. Quantities are kept per course in
 * quantityPerCourses.
 */
package com.zendemex.core.pricesummary.domain.mapper

import com.zendemex.core.pricesummary.domain.model.BoxContentInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfo
import com.zendemex.core.pricesummary.domain.model.QuantityPerCourse

class BoxContentCourseMapper {
    /**
     * An empty course list still yields one ProductInfo, with empty course and quantity lists.
     */
    fun toCoursesProductInfo(
        boxContentCourses: List<BoxContentInfo.Course>,
        week: String,
        boxSku: String,
        countryCode: String
    ): List<ProductInfo> =
        listOf(
            ProductInfo(
                productId = "$countryCode-CHARGE-0-0-0",
                flexComponentCode = boxSku,
                itemCategory = week,
                quantityPerCourses = boxContentCourses.map { course ->
                    QuantityPerCourse(
                        course = course.index,
                        quantity = course.quantity
                    )
                },
                // Each course index is repeated once per ordered unit
                courses = boxContentCourses.flatMap { course ->
                    buildList {
                        // For example, index 2 with quantity 2 and index 5 with quantity 1 give
                        // courses "2", "2", "5". A quantity of zero or less adds nothing.
                        repeat(
                            times = course.quantity,
                            action = {
                                add(course.index.toString())
                            }
                        )
                    }
                }
            )
        )

    companion object
}
