/*
 * Builds the header of a product card. The title and subtitle come straight from the recipe, and
 * the image height depends on the display type. The label comes from the recipe for a course, or
 * from the injected addon label provider for an addon.
 */
package com.zendemex.core.productcard.domain.mapper

import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.productcard.api.configuration.ProductCardDisplayType
import com.zendemex.core.productcard.domain.model.ProductCardHeaderInfo
import com.zendemex.core.productcard.domain.model.ProductCardImageInfo
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem

class ProductCardHeaderInfoMapper(
    private val addonLabelProvider: AddonLabelProvider,
) {

    operator fun invoke(foodItem: FoodItem, displayType: ProductCardDisplayType): ProductCardHeaderInfo {
        val recipe = foodItem.recipe
        return ProductCardHeaderInfo(
            title = recipe.title,
            subtitle = recipe.subtitle,
            image = getImage(recipe.imageLink, displayType),
            label = getLabelInfo(foodItem),
        )
    }

    /**
     * Vertical cards get a LARGE image, and every other display type gets MEDIUM.
     */
    private fun getImage(image: String, displayType: ProductCardDisplayType): ProductCardImageInfo {
        return ProductCardImageInfo(
            url = image,
            height = if (displayType == ProductCardDisplayType.Vertical) {
                ProductCardImageInfo.Height.LARGE
            } else ProductCardImageInfo.Height.MEDIUM,
        )
    }

    /**
     * Either branch may return null. The header then gets a label with an empty id and empty text,
     * so the result here is never null.
     */
    private fun getLabelInfo(foodItem: FoodItem): ProductLabelInfo {
        return when (foodItem) {
            is Course -> courseLabel(foodItem)
            is Addon -> addonLabel(foodItem)
        } ?: ProductLabelInfo(id = "", text = "")
    }

    /**
     * A course whose recipe has no label yields null, which getLabelInfo replaces with the empty
     * label.
     */
    private fun courseLabel(course: Course): ProductLabelInfo? {
        return course.recipe.label?.let {
            ProductLabelInfo(
                id = it.id,
                text = it.text,
                foregroundColor = it.foregroundColor,
                backgroundColor = it.backgroundColor,
            )
        }
    }

    /**
     * The provider receives both the recipe label and the price catalog. If it returns a label,
     * that label is copied field by field, just as for a course.
     */
    private fun addonLabel(addon: Addon): ProductLabelInfo? {
        return addonLabelProvider.getAddonLabel(
            recipeLabel = addon.recipe.label,
            priceCatalog = addon.priceCatalog,
        )?.let {
            ProductLabelInfo(
                id = it.id,
                text = it.text,
                foregroundColor = it.foregroundColor,
                backgroundColor = it.backgroundColor,
            )
        }
    }
}
