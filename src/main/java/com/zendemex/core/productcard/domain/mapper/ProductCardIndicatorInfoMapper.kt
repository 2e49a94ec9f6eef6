/*
 * Chooses the indicator a product card shows from the configured indicator type: nudges, social
 * actions or none. Nudges apply only to courses, so an addon with the Nudges type gets None.
 * Social actions take share and favorite visibility from the type, and the recipe's title and id
 * for the favorite.
 */
package com.zendemex.core.productcard.domain.mapper

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.core.productcard.api.configuration.ProductCardIndicatorType
import com.zendemex.core.productcard.domain.model.ProductCardIndicatorInfo
import com.zendemex.core.productcard.domain.model.WeekMode
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.FoodItem

class ProductCardIndicatorInfoMapper {

    operator fun invoke(
        foodItem: FoodItem,
        indicatorType: ProductCardIndicatorType,
    ): ProductCardIndicatorInfo {
        // This when has no else branch and covers every indicator type, so adding a new type
        // requires a new branch here.
        return when (indicatorType) {
            is ProductCardIndicatorType.Nudges -> getNudgesInfo(foodItem, indicatorType)
            is ProductCardIndicatorType.SocialAction -> getSocialInfo(foodItem, indicatorType)
            is ProductCardIndicatorType.None -> ProductCardIndicatorInfo.None
        }
    }

    private fun getNudgesInfo(
        foodItem: FoodItem,
        indicatorType: ProductCardIndicatorType.Nudges,
    ): ProductCardIndicatorInfo {
        return when (foodItem) {
            is Course -> ProductCardIndicatorInfo.Nudges(
                customization = getCustomizationInfo(indicatorType, foodItem),
                pairing = getPairingInfo(indicatorType, foodItem),
                mode = getWeekMode(indicatorType),
            )
            is Addon -> ProductCardIndicatorInfo.None
        }
    }

    /**
     * The favorite entry is always built, even when showFavorite is false. Its visibility is
     * carried by isVisible.
     */
    private fun getSocialInfo(
        foodItem: FoodItem,
        indicatorType: ProductCardIndicatorType.SocialAction,
    ) = ProductCardIndicatorInfo.SocialActions(
        showShare = indicatorType.showShare,
        favorite = ProductCardIndicatorInfo.SocialActions.Favorite(
            isVisible = indicatorType.showFavorite,
            productName = foodItem.recipe.title,
            productId = foodItem.recipe.id,
        ),
    )

    /**
     * Customization is returned only when the type enables it and the course has variations. The
     * later !! depends on that null check on the same property.
     */
    private fun getCustomizationInfo(
        indicatorType: ProductCardIndicatorType.Nudges,
        foodItem: Course,
    ): ProductCardIndicatorInfo.Nudges.Customization? {
        return if (indicatorType.showCustomization && foodItem.variations != null) {
            ProductCardIndicatorInfo.Nudges.Customization(
                info = RecipeModularityInfo(
                    courseIndex = foodItem.index,
                    courseModularity = foodItem.variations!!,
                ),
                isCourseSelected = foodItem.isSelected,
                isCourseSoldOut = foodItem.isSoldOut,
            )
        } else null
    }

    /**
     * When showPairing is false, the pairing is null whatever addonsPairing holds.
     */
    private fun getPairingInfo(
        indicatorType: ProductCardIndicatorType.Nudges,
        foodItem: Course,
    ) = if (indicatorType.showPairing) foodItem.addonsPairing else null

    /**
     * isEditMode true gives EDIT, and false gives VIEW.
     */
    private fun getWeekMode(indicatorType: ProductCardIndicatorType.Nudges): WeekMode {
        return if (indicatorType.isEditMode) WeekMode.EDIT else WeekMode.VIEW
    }
}
