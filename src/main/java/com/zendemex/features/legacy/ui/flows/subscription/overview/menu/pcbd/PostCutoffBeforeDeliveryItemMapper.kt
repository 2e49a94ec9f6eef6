/*
 * Maps one PcbdItem into a PcbdRecipeUiModel by gathering five parts from separate mappers: recipe
 * card, product info tags, quantity footer, customization nudge and pairing nudge. The recipe info
 * is scaled to the meal serving size for the info tags, and the same size drives the footer's
 * servings count. Addon items always get an empty customization nudge and a hidden pairing nudge.
 * Course items build both nudges from their own modularity, index, box, sold-out and pairing
 * fields.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.recipecustomization.api.ui.mapper.CustomizationNudgeUiModelMapper
import com.zendemex.core.food.recipecustomization.api.ui.model.CustomizationNudgeUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.model.PcbdItem
import com.zendemex.food.recipecard.ui.mapper.RecipeCardUiModelMapper
import com.zendemex.food.recipepairing.api.ui.mapper.RecipePairingNudgeUiModelMapper
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingNudgeUiModel

class PostCutoffBeforeDeliveryItemMapper(
    private val recipeCardUiModelMapper: RecipeCardUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val quantityFooterMapper: PostCutOffBeforeDeliveryQuantityFooterMapper,
    private val nonEditableCustomizationNudgeUiModelMapper: CustomizationNudgeUiModelMapper,
    private val pastWeekRecipePairingNudgeUiModelMapper: RecipePairingNudgeUiModelMapper
) {

    fun apply(item: PcbdItem, mealServingSize: Int): PcbdRecipeUiModel {
        val recipeItem = item.recipeItem
        val recipeCard = recipeCardUiModelMapper.apply(recipeItem, true)
        // Product info is converted at the given serving size, then combined with the item's own
        // tag info.
        val productInfoUiModel = productInfoTagsUiModelMapper.apply(
            item.recipeItem.recipeInfo.toProductInfo(mealServingSize),
            item.recipeTagsInfo
        )
        val quantityUiModel = getQuantityFooter(recipeItem, mealServingSize)
        // Addon and Course are the only two cases, and the when needs no else, so both kinds are
        // covered.
        val customizationUiModel = when (item.recipeItem) {
            is RecipeItem.Addon -> CustomizationNudgeUiModel.EMPTY
            is RecipeItem.Course -> nonEditableCustomizationNudgeUiModelMapper.apply(
                item.recipeItem.courseModularity,
                item.recipeItem.courseIndex,
                item.recipeItem.isInTheBox,
                item.recipeItem.isSoldOut
            )
        }
        // Only courses can show an addon pairing nudge, and it is built from the course's
        // addonsPairing.
        val pairingUiModel = when (item.recipeItem) {
            is RecipeItem.Addon -> RecipePairingNudgeUiModel.Hide
            is RecipeItem.Course -> pastWeekRecipePairingNudgeUiModelMapper.apply(item.recipeItem.addonsPairing)
        }
        // The id and position come from the recipe item itself, not from the PcbdItem wrapper.
        return PcbdRecipeUiModel(
            recipeItem.id,
            recipeItem.position,
            recipeCard,
            productInfoUiModel,
            quantityUiModel,
            customizationUiModel,
            pairingUiModel
        )
    }

    /**
     * A quantity footer is shown only for items in the box; for any other item the shared EMPTY
     * footer is returned.
     */
    private fun getQuantityFooter(recipeItem: RecipeItem, mealServingSize: Int): EditableRecipeFooterUiModel.Selected {
        return if (recipeItem.isInTheBox) {
            // The isAddon flag chooses the quantity text key and drops the servings text for
            // addons.
            quantityFooterMapper.map(
                isAddon = recipeItem is RecipeItem.Addon,
                quantityChosen = recipeItem.quantity,
                mealServingSize = mealServingSize,
                recipeName = recipeItem.recipeInfo.name
            )
        } else {
            EditableRecipeFooterUiModel.Selected.EMPTY
        }
    }
}
