/*
 * Gathers every section model of the sheet's body into one value that the view renders whole. The
 * presenter starts from EMPTY and copies in the header, description, properties, ingredients and
 * nutrition. Any section it does not fill keeps its empty value, so a new section added here needs
 * an EMPTY entry to stay hidden by default.
 */
package com.zendemex.features.food.productdetails.ui.model.details

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipeutensils.ui.model.UtensilsUiModel

/**
 * The body of the recipe sheet, section by section; [isEnabled] false while an action runs.
 */
data class DetailsUiModel(
    val isEnabled: Boolean,
    val recipeHeaderUiModel: DetailsHeaderUiModel?,
    val infoUiModel: ProductInfoUiModel,
    val tagsUiModel: List<ProductTagUiModel>,
    val customizationCarouselUiModel: RecipeCustomizationCarouselUiModel,
    val recipeParingUiModel: RecipeParingUiModel,
    val partnershipUiModel: PartnershipUiModel,
    val descriptionUiModel: DescriptionUiModel,
    val recipePropertiesUiModel: DetailsPropertiesUiModel,
    val ingredientsSectionUiModel: IngredientsSectionUiModel,
    val nutritionUiModel: NutritionUiModel,
    val utensilsUiModel: UtensilsUiModel,
    val cookingSectionUiModel: CookingSectionUiModel
) {
    companion object {
        /**
         * Blank sections, no header and isEnabled true. setEnabled later re-renders a copy that
         * changes only isEnabled, so the other fields keep whatever the last build produced.
         */
        val EMPTY = DetailsUiModel(
            isEnabled = true,
            recipeHeaderUiModel = null,
            infoUiModel = ProductInfoUiModel.None,
            tagsUiModel = emptyList(),
            customizationCarouselUiModel = RecipeCustomizationCarouselUiModel.EMPTY,
            recipeParingUiModel = RecipeParingUiModel.EMPTY,
            partnershipUiModel = PartnershipUiModel.EMPTY,
            descriptionUiModel = DescriptionUiModel.EMPTY,
            recipePropertiesUiModel = DetailsPropertiesUiModel.EMPTY,
            ingredientsSectionUiModel = IngredientsSectionUiModel.EMPTY,
            nutritionUiModel = NutritionUiModel.EMPTY,
            utensilsUiModel = UtensilsUiModel.EMPTY,
            cookingSectionUiModel = CookingSectionUiModel.EMPTY
        )
    }
}
