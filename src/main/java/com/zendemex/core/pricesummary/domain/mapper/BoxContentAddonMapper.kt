/*
 * Maps box content addons to ProductInfo entries, one per addon. The addon handle is used as both
 * product id and flex component code, and the week becomes the item category.
 */
package com.zendemex.core.pricesummary.domain.mapper

import com.zendemex.core.pricesummary.domain.model.BoxContentInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfo
import com.zendemex.core.pricesummary.domain.model.QuantityPerCourse

class BoxContentAddonMapper {
    fun toAddonsProductInfo(
        boxContentAddons: List<BoxContentInfo.Addon>,
        week: String
    ): List<ProductInfo> = boxContentAddons.map { toAddonProductInfo(it, week) }

    /**
     * The addon index appears once as a string in courses whatever the quantity, and the quantity
     * is kept only in quantityPerCourses.
     */
    fun toAddonProductInfo(boxContentAddon: BoxContentInfo.Addon, week: String): ProductInfo =
        ProductInfo(
            productId = boxContentAddon.handle,
            flexComponentCode = boxContentAddon.handle,
            courses = listOf(boxContentAddon.index.toString()),
            itemCategory = week,
            quantityPerCourses = listOf(
                QuantityPerCourse(
                    course = boxContentAddon.index,
                    quantity = boxContentAddon.quantity
                )
            )
        )
}
