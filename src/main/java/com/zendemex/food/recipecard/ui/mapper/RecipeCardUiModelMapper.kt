/*
 * Turns recipe data into the display model for a recipe card, combining name, headline, image,
 * label, border, accessibility text and spicy icon. One apply overload reads a RecipeItem and
 * packs its fields into an Input; the other builds the model from that Input, so callers without a
 * RecipeItem can fill an Input directly. Image URL, image alpha, label and spicy icon come from
 * the injected mappers and factory, while border style and accessibility text are worked out here.
 * The class holds no mutable state of its own.
 */
package com.zendemex.food.recipecard.ui.mapper

import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.producttags.api.ui.mapper.ProductSpicyIconUiModelMapper
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModel
import com.zendemex.food.recipecard.ui.model.RecipeCardUiModelBorderStyle
import com.zendemex.food.recipecard.ui.model.RecipeImageUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.support.presentation.url.UrlPresentationFactory

class RecipeCardUiModelMapper(
    private val stringProvider: StringProvider,
    private val recipeLabelMapper: ProductLabelUiModelMapper,
    private val imageAlphaMapper: ImageAlphaMapper,
    private val urlPresentationFactory: UrlPresentationFactory,
    private val spicyIconUiModelMapper: ProductSpicyIconUiModelMapper
) {
    /**
     * Fixes isActiveWeek to false and isInteractionEnabled to true, so a card built here gets a
     * green border only when isPostCutOffWeek and the item is in the box; the spicy icon is
     * derived from the types of the recipe's tags.
     */
    fun apply(
        recipeItem: RecipeItem,
        isPostCutOffWeek: Boolean = false,
        isLocked: Boolean = false
    ): RecipeCardUiModel {
        return apply(
            RecipeCardUiModelMapper.Input(
                recipeName = recipeItem.recipeInfo.name,
                recipeHeadline = recipeItem.recipeInfo.headline,
                recipeImage = recipeItem.recipeInfo.image,
                recipeLabel = recipeItem.recipeInfo.label,
                isSelected = recipeItem.isInTheBox,
                quantity = recipeItem.quantity,
                isSoldOut = recipeItem.recipeInfo.isSoldOut,
                isActiveWeek = false,
                isPostCutOffWeek = isPostCutOffWeek,
                isInteractionEnabled = true,
                spicyIconUiModel = spicyIconUiModelMapper.get(recipeItem.recipeInfo.tags.map { it.type }),
                isLocked = isLocked
            )
        )
    }

    /**
     * The three selection flags reach several places: isSoldOut, isSelected and isLocked set the
     * image alpha, isSoldOut and isSelected also go to the label mapper, and isSelected affects
     * the border.
     */
    fun apply(input: Input): RecipeCardUiModel {
        return RecipeCardUiModel(
            name = input.recipeName,
            headline = input.recipeHeadline,
            image = RecipeImageUiModel(
                imageUrl = urlPresentationFactory.fromValue(input.recipeImage),
                imageAlpha = imageAlphaMapper.map(input.isSoldOut, input.isSelected, input.isLocked)
            ),
            labelUiModel = recipeLabelMapper.get(
                info = input.recipeLabel?.let {
                    // Copies the menu label into the label mapper's own type field by field; a
                    // null recipeLabel reaches the label mapper as null info.
                    ProductLabelInfo(
                        id = it.id,
                        text = it.text,
                        foregroundColor = it.foregroundColor,
                        backgroundColor = it.backgroundColor
                    )
                },
                isSoldOut = input.isSoldOut,
                isSelected = input.isSelected
            ),
            accessibilityText = mapAccessibility(
                title = input.recipeName,
                subtitle = input.recipeHeadline,
                quantityChosen = input.quantity
            ),
            borderStyle = borderStyle(
                input.isActiveWeek,
                input.isPostCutOffWeek,
                input.isSelected
            ),
            isInteractionEnabled = input.isInteractionEnabled,
            spicyIconUiModel = input.spicyIconUiModel
        )
    }

    /**
     * Receives Input.isActiveWeek as isEditableWeek, and a card is green only if it is selected in
     * an active or a post-cut-off week. For example, active false, post-cut-off true and selected
     * true gives GREEN, while any unselected card is TRANSPARENT.
     */
    private fun borderStyle(
        isEditableWeek: Boolean,
        isPostCutOffWeek: Boolean,
        isSelected: Boolean
    ): RecipeCardUiModelBorderStyle {
        return when {
            isEditableWeek && isSelected -> RecipeCardUiModelBorderStyle.GREEN
            isPostCutOffWeek && isSelected -> RecipeCardUiModelBorderStyle.GREEN
            else -> RecipeCardUiModelBorderStyle.TRANSPARENT
        }
    }

    // Builds the content description; the in-box part is only added when at least one portion is chosen.
    private fun mapAccessibility(
        title: String,
        subtitle: String,
        quantityChosen: Int
    ): String {
        // The lazy delegates fetch each string only when the return expression reads it, so for
        // quantity 0 the in-box and selected-quantity strings are never requested.
        val recipeInfo by lazy { "$title $subtitle" }
        val contentRecipe by lazy {
            stringProvider.getString("content_recipe", recipeInfo)
        }
        val inBox by lazy {
            stringProvider.getString("in_box")
        }
        val selectedQuantity by lazy {
            // Passes the quantity as a format argument to the provider's string.
            stringProvider.getString(
                "my-deliveries-experiments.multiple-up.selected",
                quantityChosen
            )
        }

        // With quantityChosen 2 the text reads inBox, a comma, contentRecipe, then
        // selectedQuantity; zero or a negative count gives contentRecipe alone.
        return if (quantityChosen > 0) {
            "$inBox, $contentRecipe $selectedQuantity"
        } else {
            contentRecipe
        }
    }

    companion object

    /**
     * Carries every value the card needs, so a caller can build a card without a RecipeItem.
     */
    data class Input(
        val recipeName: String,
        val recipeHeadline: String,
        val recipeImage: String,
        val recipeLabel: RecipeMenu.Label?,
        val isSelected: Boolean,
        val quantity: Int,
        val isSoldOut: Boolean,
        val isActiveWeek: Boolean,
        val isPostCutOffWeek: Boolean,
        val isInteractionEnabled: Boolean,
        val spicyIconUiModel: ProductSpicyIconUiModel,
        val isLocked: Boolean
    )
}
