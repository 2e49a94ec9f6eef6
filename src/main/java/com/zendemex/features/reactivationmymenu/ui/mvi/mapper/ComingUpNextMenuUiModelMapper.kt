/*
 * Turns a list of menu recipes into the coming-up-next menu model, with one card entry per recipe
 * in the same order. For each recipe, apply calls two private overloads on the same RecipeMenu.
 * One builds the visual card (title, image, label, spicy icon), and the other builds the info tags
 * for the chosen people count and preset. The class holds only its injected mappers. apply passes
 * the clickable flag through unchanged.
 */
package com.zendemex.features.reactivationmymenu.ui.mvi.mapper

import com.zendemex.core.food.productinfotags.api.ui.mapper.ProductInfoTagsUiModelMapper
import com.zendemex.core.food.productinfotags.api.ui.mapper.toProductInfo
import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.recipeitem.model.toRecipeInfo
import com.zendemex.features.reactivationmymenu.ui.model.ComingUpNextMenuUiModel
import com.zendemex.features.reactivationmymenu.ui.model.ComingUpRecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.support.presentation.url.UrlPresentationFactory

/**
 * The injected mappers do the per-field work. This class decides which recipe fields feed which
 * mapper and fixes the flags for a read-only card.
 */
class ComingUpNextMenuUiModelMapper(
    private val productTagsInfoMapper: ProductTagsInfoMapper,
    private val productLabelUiModelMapper: ProductLabelUiModelMapper,
    private val productInfoTagsUiModelMapper: ProductInfoTagsUiModelMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper,
) {

    /**
     * An empty recipe list gives a model with no cards. numberOfPeople, presetHandle and
     * presetName affect only the info tags, not the visual card.
     */
    fun apply(
        recipes: List<RecipeMenu>,
        presetHandle: String,
        presetName: String,
        numberOfPeople: Int,
        isClickableRecipeEnabled: Boolean,
    ): ComingUpNextMenuUiModel {
        val recipeCardUiModels = recipes.map {
            // Both overloads are named toRecipeCardInfoUiModel. The call with only recipeMenu
            // resolves to the RecipeCardUiModel overload, and the call with the extra arguments
            // resolves to the ProductInfoTagsUiModel overload.
            ComingUpRecipeCardUiModel(
                recipeId = it.id,
                recipeCardUiModel = toRecipeCardInfoUiModel(recipeMenu = it),
                productInfoTagsUiModel = toRecipeCardInfoUiModel(
                    recipeMenu = it,
                    numberOfPeople = numberOfPeople,
                    presetHandle = presetHandle,
                    presetName = presetName
                )
            )
        }

        // The clickable flag is stored once on the menu model, while each card's
        // isInteractionEnabled stays false.
        return ComingUpNextMenuUiModel(
            recipes = recipeCardUiModels,
            isClickableRecipeEnabled = isClickableRecipeEnabled
        )
    }

    /**
     * The image is drawn fully opaque (1f) and the label is neither sold out nor selected. The card
     * itself takes no taps: the list item around it decides what a tap does.
     */
    private fun toRecipeCardInfoUiModel(recipeMenu: RecipeMenu): RecipeCardUiModel {
        return RecipeCardUiModel(
            name = recipeMenu.title,
            headline = recipeMenu.subtitle,
            image = RecipeImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(recipeMenu.imageLink),
                imageAlpha = 1f
            ),
            labelUiModel = productLabelUiModelMapper.get(
                info = recipeMenu.label?.let {
                    // A recipe with no label passes null info to the label mapper. Otherwise the
                    // four label fields are copied in the order id, text, foreground, background.
                    ProductLabelInfo(it.id, it.text, it.foregroundColor, it.backgroundColor)
                },
                isSoldOut = false,
                isSelected = false
            ),
            accessibilityText = recipeMenu.title,
            borderStyle = RecipeCardUiModelBorderStyle.TRANSPARENT,
            isInteractionEnabled = false,
            spicyIconUiModel = spicyIconUiModelMapper.get(
                tagTypes = recipeMenu.tags.map { it.type }
            )
        )
    }

    /**
     * Builds the info tags shown in the card body, scaled to the given number of people.
     */
    private fun toRecipeCardInfoUiModel(
        recipeMenu: RecipeMenu,
        numberOfPeople: Int,
        presetHandle: String,
        presetName: String,
    ): ProductInfoTagsUiModel {
        // The recipe is converted with both toRecipeInfo flags false, then to product info for
        // numberOfPeople. The tags are mapped with presetName before presetHandle, the reverse of
        // this method's parameter order, plus a final false flag.
        return productInfoTagsUiModelMapper.apply(
            productInfo = recipeMenu.toRecipeInfo(false, false).toProductInfo(
                numberOfPeople = numberOfPeople
            ),
            recipeTagsInfo = productTagsInfoMapper.get(
                recipeMenu.tags,
                presetName,
                presetHandle,
                false
            )
        )
    }

}
