/*
 * Builds the UI model for one Cook It row from a CookItItem by handing each visual part to its own
 * injected mapper and putting the results together. The recipe card, info tags and cooking footer
 * are built for every recipe, while the customization and pairing nudges depend on whether the
 * recipe item is an Addon or a Course. No state is kept between calls.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.cooking.ui.mapper.CookingFooterUiModelMapper
import com.zendemex.core.productfooter.api.cooking.ui.model.CookingFooterUiModel
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.single.week.model.CookItItem

class CookItItemMapper(
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val cookingFooterUiModelMapper: CookingFooterUiModelMapper,
    private val nonEditableCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val pastWeekRecipePairingNudgeUiModelMapper: RecipePairingNudgeUiModelMapper
) {
    /**
     * position is stored unchanged as recipePosition. numberOfPeople is used only to build the
     * product info for the tags.
     */
    fun apply(
        position: Int,
        item: CookItItem,
        numberOfPeople: Int
    ): CookItRecipeUiModel {
        val recipeItem = item.recipeItem
        val recipeCardUiModel: RecipeCardUiModel = recipeCardUiModelMapper.apply(recipeItem)
        // The tags combine the recipe info, converted for the given number of people, with the
        // item's separate tag info.
        val productInfoTagsUiModel: ProductInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
            productInfo = recipeItem.recipeInfo.toProductInfo(
                numberOfPeople = numberOfPeople
            ),
            recipeTagsInfo = item.recipeTagsInfo
        )
        // The footer and the row's isSelected both read isInTheBox from the same recipeItem, so
        // they always agree.
        val cookingFooterUiModel: CookingFooterUiModel = cookingFooterUiModelMapper.apply(
            info = CookingFooterInfo(
                isCourse = recipeItem is RecipeItem.Course,
                isSelected = recipeItem.isInTheBox
            )
        )

        val isSelected = recipeItem.isInTheBox
        return CookItRecipeUiModel(
            id = recipeItem.id,
            recipePosition = position,
            recipeCardUiModel = recipeCardUiModel,
            productInfoTagsUiModel = productInfoTagsUiModel,
            cookingFooterUiModel = cookingFooterUiModel,
            isAddon = recipeItem is RecipeItem.Addon,
            isSelected = isSelected,
            customizationNudgeUiModel = when (recipeItem) {
                is RecipeItem.Addon -> CustomizationNudgeUiModel.EMPTY
                is RecipeItem.Course -> nonEditableCustomizationNudgeUiModelMapper.apply(
                    modularityGroup = recipeItem.courseModularity,
                    courseIndex = recipeItem.courseIndex,
                    isCourseSelected = recipeItem.isInTheBox,
                    isCourseSoldOut = recipeItem.isSoldOut
                )
            },
            recipePairingNudgeUiModel = when (recipeItem) {
                is RecipeItem.Addon -> RecipePairingNudgeUiModel.Hide
                is RecipeItem.Course -> pastWeekRecipePairingNudgeUiModelMapper.apply(recipeItem.addonsPairing)
            }
        )
    }
}
