/*
 * Turns one CookItItem into the CookItRecipeUiModel for a single recipe row. Each part of the
 * model comes from its own injected mapper: the recipe card, the product info tags, the
 * customization nudge, the pairing nudge and the cooking footer. Only the report-issue label is
 * read directly through StringProvider. The product info tags combine the recipe info, sized by
 * numberOfPeople through toProductInfo, with the tag info that CookItDomainItemMapper resolved
 * earlier. The mapper holds no state of its own, so apply can run for each item in any order, and
 * position passes through unchanged as recipePosition.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.cooking.domain.model.CookingFooterInfo
import com.zendemex.core.productfooter.api.cooking.ui.mapper.CookingFooterUiModelMapper
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.single.week.model.CookItItem
import com.zendemex.single.week.ui.view.model.CookItRecipeUiModel

/**
 * numberOfPeople reaches only the product info tags. The recipe card is built from the raw
 * RecipeItem alone, so the serving size does not change it here. The model id is taken straight
 * from the recipe item, so two items with the same id map to models with equal ids. The
 * customization nudge mapper receives the course's modularity, index, box state and sold-out flag.
 * The pairing nudge mapper sees only the course's addon pairing.
 */
class CookItRecipeUiModelMapper(
    private val cookingFooterUiModelMapper: CookingFooterUiModelMapper,
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val nonEditableCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val pastWeekRecipePairingNudgeUiModelMapper: RecipePairingNudgeUiModelMapper,
    private val stringProvider: StringProvider,
) {
    /**
     * Addons always get an empty customization nudge and a hidden pairing nudge; only courses have
     * the like button enabled. The when blocks have no else branch, so a new RecipeItem subtype
     * will not compile here until it is handled. isInTheBox is the selected flag of the card and
     * the footer, and feeds the customization nudge.
     */
    fun apply(
        position: Int,
        item: CookItItem,
        numberOfPeople: Int,
    ) = CookItRecipeUiModel(
        id = item.recipeItem.id,
        recipePosition = position,
        recipeCardUiModel = recipeCardUiModelMapper.apply(item.recipeItem),
        productInfoTagsUiModel = productInfoTagsUiModelMapper.apply(
            item.recipeItem.recipeInfo.toProductInfo(
                numberOfPeople,
            ),
            item.recipeTagsInfo,
        ),
        isAddon = item.recipeItem is RecipeItem.Addon,
        isSelected = item.recipeItem.isInTheBox,
        customizationNudgeUiModel = when (val recipeItem = item.recipeItem) {
            is RecipeItem.Addon -> CustomizationNudgeUiModel.EMPTY
            is RecipeItem.Course -> nonEditableCustomizationNudgeUiModelMapper.apply(
                recipeItem.courseModularity,
                recipeItem.courseIndex,
                recipeItem.isInTheBox,
                recipeItem.isSoldOut,
            )
        },
        recipePairingNudgeUiModel = when (val recipeItem = item.recipeItem) {
            is RecipeItem.Addon -> RecipePairingNudgeUiModel.Hide
            is RecipeItem.Course -> pastWeekRecipePairingNudgeUiModelMapper.apply(
                recipeItem.addonsPairing,
            )
        },
        reportIssueButtonText = stringProvider.getString("recipeCard.menu.reportIssue"),
        cookingFooterUiModel = cookingFooterUiModelMapper.apply(
            CookingFooterInfo(
                isCourse = item.recipeItem is RecipeItem.Course,
                isSelected = item.recipeItem.isInTheBox,
            ),
        ),
    )
}
